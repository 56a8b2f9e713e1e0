/*
 * Builds an Apache XML-RPC servlet server once after construction and passes HTTP requests to it.
 * Subclasses supply the type factory, which may replace the error logger, and the map of handler
 * names to service beans. initServer builds the config, installs the type factory, thread limit
 * and error logger, then registers the handlers together with the system introspection handlers.
 * serveAction relies on initServer having run first, and it refuses every request while legacy
 * XML-RPC is disabled in configuration.
 */
package ru.elrinex.middleware.api.xmlrpc;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.TypeFactory;
import org.apache.xmlrpc.common.XmlRpcController;
import org.apache.xmlrpc.metadata.XmlRpcSystemImpl;
import org.apache.xmlrpc.server.XmlRpcErrorLogger;
import org.apache.xmlrpc.server.XmlRpcServerConfigImpl;
import org.apache.xmlrpc.webserver.XmlRpcServletServer;

import ru.elrinex.middleware.api.xmlrpc.exception.XmlRpcNotFoundException;
import ru.elrinex.middleware.api.xmlrpc.support.SpringHandlerMapping;
import ru.elrinex.middleware.api.xmlrpc.support.SpringRequestProcessorFactoryFactory;
import ru.elrinex.middleware.api.xmlrpc.support.SpringXmlRpcServiceInterface;
import ru.elrinex.middleware.configuration.ConfigurationService;

public abstract class AbstractXmlRpcController {

    private static final Logger logger = LogManager.getLogger(AbstractXmlRpcController.class);

    private XmlRpcServletServer server;

    private Integer maxThreads;
    protected final ConfigurationService configurationService;

    public AbstractXmlRpcController(Integer maxThreads, ConfigurationService configurationService){
        this.maxThreads = maxThreads;
        this.configurationService = configurationService;
    }

    /**
     * Runs after the subclass constructor has assigned its fields, so the overridden
     * getTypeFactory and fillHandlers can already use the injected services.
     */
    @PostConstruct
    public void initServer(){

        XmlRpcServerConfigImpl config = new XmlRpcServerConfigImpl();
        config.setBasicEncoding("UTF-8");
        // Faults are sent without serialized Java exceptions. Extensions are enabled so the values
        // produced by the custom type factory can be sent.
        config.setEnabledForExceptions(false);
        config.setEnabledForExtensions(true);

        server = new XmlRpcServletServer();
        server.setTypeFactory(getTypeFactory(server));
        server.setConfig(config);
        // setMaxThreads takes an int, so a null maxThreads fails startup here with a
        // NullPointerException.
        server.setMaxThreads(maxThreads);
        server.setErrorLogger(getErrorLogger());


        // The subclass fills this map. Its keys become the handler names that clients address.
        Map<String, SpringXmlRpcServiceInterface> handlers = new HashMap<>();
        fillHandlers(handlers);
        try{
            SpringHandlerMapping springHandlerMapping = new SpringHandlerMapping();
            springHandlerMapping.setRequestProcessorFactoryFactory(new SpringRequestProcessorFactoryFactory());
            springHandlerMapping.setHandlerMappings(handlers);

            // Adds the system introspection methods to the same mapping before the mapping is
            // given to the server.
            XmlRpcSystemImpl.addSystemHandler(springHandlerMapping);
            server.setHandlerMapping(springHandlerMapping);
        } catch (XmlRpcException e) {
            // Turns a mapping failure into an unchecked exception, which aborts bean
            // initialisation. Only the message is kept, not the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    protected abstract TypeFactory getTypeFactory(XmlRpcController pController);

    protected abstract void fillHandlers(Map<String, SpringXmlRpcServiceInterface> handlers);

    protected XmlRpcErrorLogger getErrorLogger(){
        return new XmlRpcErrorLogger();
    }

    public void serveAction(HttpServletRequest request, HttpServletResponse response){
        // While disabled, the request never reaches the server and fails with a wrapped
        // XmlRpcNotFoundException.
        if(!configurationService.isLegacyXmlRpcEnabled()){
            throw new RuntimeException(new XmlRpcNotFoundException("NOT_FOUND"));
        }
        try {
            server.execute(request, response);
        } catch (Exception e) {
            // Any failure from the server is rethrown unchecked with its cause kept, so the HTTP
            // error handling is left to the caller.
            throw new RuntimeException(e);
        }
    }
}
