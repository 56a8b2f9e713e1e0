/*
 * Exposes the device-facing XML-RPC endpoint and a legacy logo download through Spring MVC. The
 * constructor passes the configured device thread limit to the base class. At startup the base
 * builds the server with the device logger, the device type factory and three handlers named
 * Server, Device and Account. Both endpoints answer only while legacy XML-RPC is enabled. The logo
 * endpoint loads an Image record by id and returns its stored file bytes.
 */
package ru.elrinex.middleware.api.xmlrpc.device;

import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xmlrpc.common.TypeFactory;
import org.apache.xmlrpc.common.XmlRpcController;
import org.apache.xmlrpc.server.XmlRpcErrorLogger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import ru.elrinex.middleware.api.xmlrpc.AbstractXmlRpcController;
import ru.elrinex.middleware.api.xmlrpc.support.SpringXmlRpcServiceInterface;
import ru.elrinex.middleware.api.xmlrpc.support.typefactory.DeviceExtendedTypeFactory;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;

/**
 * Контроллер XML RPC
 */
@Controller
@RequestMapping(name = "device_xmlrpc_api")
public class DeviceXmlRpcController extends AbstractXmlRpcController {

    private static final Logger logger = LogManager.getLogger(DeviceXmlRpcController.class);

    private final AccountXmlRpcService accountXmlRpcService;
    private final DeviceXmlRpcService deviceXmlRpcService;
    private final ServerXmlRpcService serverXmlRpcService;
    private final ImageRepository imageRepository;
    private final PostgresqlFileStorageService postgresqlFileStorageService;

    @Autowired
    public DeviceXmlRpcController(AccountXmlRpcService accountXmlRpcService,
                                 DeviceXmlRpcService deviceXmlRpcService,
                                 ServerXmlRpcService serverXmlRpcService,
                                 ConfigurationService configurationService,
                                 ImageRepository imageRepository,
                                 PostgresqlFileStorageService postgresqlFileStorageService) {
        // The thread limit is read from configuration once, at construction. The base class
        // applies it when the server is built.
        super(configurationService.getDeviceXmlRpcServerMaxThreads(), configurationService);
        this.accountXmlRpcService = accountXmlRpcService;
        this.deviceXmlRpcService = deviceXmlRpcService;
        this.serverXmlRpcService = serverXmlRpcService;
        this.imageRepository = imageRepository;
        this.postgresqlFileStorageService = postgresqlFileStorageService;
    }

    @Override
    protected XmlRpcErrorLogger getErrorLogger() {
        // Replaces the default XmlRpcErrorLogger that the base class would install.
        return new DeviceXmlRpcLogger();
    }

    @Override
    protected TypeFactory getTypeFactory(XmlRpcController pController) {
        // The controller is passed in so the factory is tied to the server being built.
        return new DeviceExtendedTypeFactory(pController);
    }

    @Override
    protected void fillHandlers(Map<String, SpringXmlRpcServiceInterface> handlers) {
        // Keys name the handler that each service is registered under in the base class's
        // SpringHandlerMapping.
        handlers.put("Server", serverXmlRpcService);
        handlers.put("Device", deviceXmlRpcService);
        handlers.put("Account", accountXmlRpcService);
    }

    /**
     * Both paths reach the same server. The override only delegates, and it carries the request
     * mapping.
     */
    @RequestMapping(name = "device_xmlrpc", path = {"/devicerpc/api.php", "/devicerpc/"})
    @Override
    public void serveAction(HttpServletRequest request, HttpServletResponse response) {
        super.serveAction(request, response);
    }

    @RequestMapping(name = "legacy_v2_logo", value = "/v2/get_logo.php", method = RequestMethod.GET)
    public ResponseEntity getLogo(@RequestParam(name = "id", required = false) String idParam,
                                  @RequestParam(name = "oid", required = false) String oidParam) {
        // Returns a plain 404 while legacy XML-RPC is disabled, whereas serveAction throws in that
        // case.
        if (!configurationService.isLegacyXmlRpcEnabled()) {
            return new ResponseEntity(HttpStatus.NOT_FOUND);
        }
        // oid takes precedence over id, and with neither present id is 0. For example, id=5&oid=7
        // loads image 7. A non-numeric value throws NumberFormatException here, before the try
        // block, so it is not turned into the 500 below.
        Integer id = oidParam != null ? Integer.parseInt(oidParam) : ((idParam != null) ? Integer.parseInt(idParam) : 0);
        // Zero is treated as invalid whether it comes from missing parameters or is passed
        // explicitly.
        if (id == 0) {
            return new ResponseEntity("Invalid params for logo request", HttpStatus.NOT_FOUND);
        }
        HttpHeaders headers = new HttpHeaders();
        // Text is the default content type for the not-found reply. It switches to PNG only when
        // the file exists.
        headers.setContentType(MediaType.TEXT_PLAIN);
        try {
            Optional<Image> logo = imageRepository.findById(id);
            // File storage is read twice: once for the null check and again for the response body.
            if (logo.isPresent() && postgresqlFileStorageService.get(logo.get().getFileId()) != null) {
                headers.setContentType(MediaType.IMAGE_PNG);

                return new ResponseEntity<>(postgresqlFileStorageService.get(logo.get().getFileId()), headers, HttpStatus.OK);
            } else {
                return new ResponseEntity<>("No logo", headers, HttpStatus.NOT_FOUND);
            }
        } catch (Exception e) {
            logger.error(ExceptionUtils.getStackTrace(e));
            return new ResponseEntity(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }
}
