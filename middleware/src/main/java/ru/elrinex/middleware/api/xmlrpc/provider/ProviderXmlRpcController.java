/*
 * Serves the provider XML-RPC API at /providerrpc/ and /providerrpc/api.php by handing each
 * request to AbstractXmlRpcController.serveAction. fillHandlers registers the
 * ProviderXmlRpcService bean under the name "Provider", so a call such as
 * "Provider.getAllAccounts" resolves to that bean's method. getTypeFactory supplies
 * DeviceExtendedTypeFactory, so DTO structs and open end dates in answers get its encodings. The
 * provider server's own thread limit and the configuration service are passed to the superclass
 * when the bean is built.
 */
package ru.elrinex.middleware.api.xmlrpc.provider;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.xmlrpc.common.TypeFactory;
import org.apache.xmlrpc.common.XmlRpcController;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

import ru.elrinex.middleware.api.xmlrpc.AbstractXmlRpcController;
import ru.elrinex.middleware.api.xmlrpc.support.SpringXmlRpcServiceInterface;
import ru.elrinex.middleware.api.xmlrpc.support.typefactory.DeviceExtendedTypeFactory;
import ru.elrinex.middleware.configuration.ConfigurationService;

/**
 * XML-RPC of the legacy billing, e.g. "Provider.getAllAccounts"; the caller logs in as for the
 * provider API.
 */
@Controller
@RequestMapping(name = "provider_xmlrpc_api")
public class ProviderXmlRpcController extends AbstractXmlRpcController {

    private final ProviderXmlRpcService providerXmlRpcService;

    @Autowired
    public ProviderXmlRpcController(ProviderXmlRpcService providerXmlRpcService, ConfigurationService configurationService) {
        // The thread limit comes from the provider-specific setting, read once from the
        // configuration at construction.
        super(configurationService.getProviderXmlRpcServerMaxThreads(), configurationService);
        this.providerXmlRpcService = providerXmlRpcService;
    }

    @Override
    protected TypeFactory getTypeFactory(XmlRpcController pController) {
        return new DeviceExtendedTypeFactory(pController);
    }

    @Override
    protected void fillHandlers(Map<String, SpringXmlRpcServiceInterface> handlers) {
        // The key is the prefix of the called method name: "Provider.changePin" reaches changePin
        // on this bean.
        handlers.put("Provider", providerXmlRpcService);
    }

    /**
     * Overridden only to attach the two provider paths to this controller; the handling itself
     * stays in the superclass.
     */
    @RequestMapping(name = "provider_xmlrpc", path = {"/providerrpc/api.php", "/providerrpc/"})
    @Override
    public void serveAction(HttpServletRequest request, HttpServletResponse response) {
        super.serveAction(request, response);
    }
}
