/*
 * Makes XML-RPC calls run on registered beans: getRequestProcessor looks the handler class up in
 * the map that SpringHandlerMapping fills and returns that bean.
 */
package ru.elrinex.middleware.api.xmlrpc.support;

import java.util.HashMap;
import java.util.Map;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.server.RequestProcessorFactoryFactory;

/**
 * Runs the requests of a registered handler class on its bean instead of a new instance.
 */
public class SpringRequestProcessorFactoryFactory extends RequestProcessorFactoryFactory.RequestSpecificProcessorFactoryFactory {

    /**
     * A plain HashMap filled while handlers are registered; afterwards one bean serves every call
     * of its handler, including concurrent ones.
     */
    private final Map<Class<?>, Object> handlers = new HashMap<>();

    public void addHandler(Class<?> handlerClass, Object handler) {
        handlers.put(handlerClass, handler);
    }

    @Override
    protected Object getRequestProcessor(Class pClass, XmlRpcRequest pRequest) throws XmlRpcException {
        Object handler = handlers.get(pClass);
        // For an unregistered class the superclass creates a new instance for this request.
        return handler != null ? handler : super.getRequestProcessor(pClass, pRequest);
    }
}
