/*
 * Authorises playback requests for Flussonic against StreamingAuthService. The answer is either
 * 200 or 403.
 */
package ru.elrinex.middleware.api.drm.controller;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.services.cas.StreamingAuthService;

/**
 * Flussonic auth backend: Flussonic asks with the stream name, the client ip and the token that
 * MediaFacade put into the stream URL. 200 lets the client play, 403 refuses. The path is left out
 * of the DRM security chain.
 */
@RestController
@RequestMapping(path = "/api/drm")
public class FlussonicAuthController {

    /**
     * Validates the token against the client ip and the stream name.
     */
    private final StreamingAuthService streamingAuthService;

    public FlussonicAuthController(StreamingAuthService streamingAuthService) {
        this.streamingAuthService = streamingAuthService;
    }

    /**
     * All three parameters are optional at binding level, so a request missing any of them still
     * reaches the method instead of failing with a 400.
     */
    @RequestMapping(name = "auth_token", path = "/auth_token", method = {RequestMethod.GET, RequestMethod.POST})
    public ResponseEntity<Void> authToken(@RequestParam(value = "name", required = false) String name,
                                          @RequestParam(value = "ip", required = false) String ip,
                                          @RequestParam(value = "token", required = false) String token) {
        try {
            // The null checks short-circuit, so the service is never called with a missing value.
            // Any missing parameter, or an invalid token, falls through to 403.
            if (name != null && ip != null && token != null && streamingAuthService.isTokenValid(token, ip, name)) {
                return new ResponseEntity<>(HttpStatus.OK);
            }
        } catch (NumberFormatException e) {
            // a malformed time part; any answer but 403 could count as "backend down" to Flussonic
        }
        // Reached on a missing parameter, a rejected token or a NumberFormatException; other
        // exceptions from the service propagate instead.
        return new ResponseEntity<>(HttpStatus.FORBIDDEN);
    }
}
