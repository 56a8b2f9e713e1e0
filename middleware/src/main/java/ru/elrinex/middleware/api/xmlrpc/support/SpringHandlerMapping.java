/*
 * Registers Spring beans as XML-RPC handlers: for each name/bean pair it records the bean with the
 * SpringRequestProcessorFactoryFactory and exposes the bean class's public methods under that
 * name. That factory factory must be set on this mapping before setHandlerMappings is called,
 * because the cast at its start throws otherwise.
 */
package ru.elrinex.middleware.api.xmlrpc.support;

import java.util.Map;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.springframework.util.ClassUtils;

/**
 * Handler mapping of Spring beans: each bean is registered under its handler name, e.g. "Server"
 * serves "Server.getInfo". Set the SpringRequestProcessorFactoryFactory first.
 */
public class SpringHandlerMapping extends PropertyHandlerMapping {

    public void setHandlerMappings(Map<String, SpringXmlRpcServiceInterface> handlers) throws XmlRpcException {
        SpringRequestProcessorFactoryFactory factoryFactory = (SpringRequestProcessorFactoryFactory) getRequestProcessorFactoryFactory();
        for (Map.Entry<String, SpringXmlRpcServiceInterface> handler : handlers.entrySet()) {
            // The class behind a proxy, whose public methods the proxy also has
            Class<?> handlerClass = ClassUtils.getUserClass(handler.getValue());
            // Keyed by the same user class that registerPublicMethods records, so
            // getRequestProcessor later finds this bean for every call of the handler.
            factoryFactory.addHandler(handlerClass, handler.getValue());
            registerPublicMethods(handler.getKey(), handlerClass);
        }
    }
}
