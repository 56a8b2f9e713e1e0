/*
 * Serves the provisioning XML for devices at /prov/tvip_provision.xml. The request's root URL is
 * passed to ProvisioningService, which builds the document. A null result is answered with 401;
 * otherwise the text is returned as application/xml. A JAXBException from the service propagates
 * out of the handler.
 */
package ru.elrinex.middleware.api.provisioning.controller;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBException;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import ru.elrinex.middleware.services.provisioning.ProvisioningService;
import ru.elrinex.spring.UrlUtils;

/**
 * The provision document a set-top box loads (chain 70, ProvisioningApiAuthFilter). A device that
 * no scheme reaches gets the 401 of the filter's refusals.
 */
@RestController
public class ProvisioningController {

    private final ProvisioningService provisioningService;

    public ProvisioningController(ProvisioningService provisioningService) {
        this.provisioningService = provisioningService;
    }

    @RequestMapping(name = "get_provision", path = "/prov/tvip_provision.xml", method = RequestMethod.GET)
    public ResponseEntity<String> provision(HttpServletRequest request) throws JAXBException {
        // Only the root URL of the incoming request is passed on; the service receives nothing
        // else from the request.
        String provision = provisioningService.getProvision(UrlUtils.getRootUrl(request));
        if (provision == null) {
            // Thrown as a ResponseStatusException, so the 401 carries the standard Unauthorized
            // reason phrase.
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, HttpStatus.UNAUTHORIZED.getReasonPhrase());
        }
        // The content type is set explicitly so the String body goes out as XML rather than as the
        // plain-text default for strings.
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_XML).body(provision);
    }
}
