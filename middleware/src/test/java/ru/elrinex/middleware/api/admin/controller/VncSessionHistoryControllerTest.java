/*
 * Verifies that the active ports endpoint mirrors the sockets that VncDeviceSocketService holds.
 * The test narrows the configured VNC port range to one free port, so the socket the service opens
 * must land on it. The endpoint must then list exactly that port, and after closeSocket the list
 * must be empty. The previous range is restored in finally.
 */
package ru.elrinex.middleware.api.admin.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import ru.elrinex.middleware.configuration.ConfigEnum;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.services.vnc.VncDeviceSocketService;

/**
 * The remote VNC sessions screen: a device socket open on a port of the range is listed as active
 * until it is closed.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class VncSessionHistoryControllerTest {

    private static final ParameterizedTypeReference<List<Integer>> PORTS = new ParameterizedTypeReference<>() {
    };

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ConfigurationService configurationService;
    @Autowired
    private VncDeviceSocketService vncDeviceSocketService;

    @Test
    void openSocketIsActiveUntilClosed() throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
        int port;
        // Binding to port 0 asks the OS for a free port, and the try block closes the socket right
        // away so the service can bind that port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Integer min = configurationService.getMinVncPort();
        Integer max = configurationService.getMaxVncPort();
        // With both minimum and maximum set to this port, createSocketOnAvailablePort has a single
        // candidate, which makes the expected port exact.
        configurationService.setConfigValue(ConfigEnum.MIN_VNC_PORT, String.valueOf(port));
        configurationService.setConfigValue(ConfigEnum.MAX_VNC_PORT, String.valueOf(port));
        try {
            assertEquals(port, vncDeviceSocketService.createSocketOnAvailablePort().getLocalPort());
            // Comparing with List.of(port) also asserts that no other socket is listed as active.
            assertEquals(List.of(port), activePorts(headers));
            vncDeviceSocketService.closeSocket(port);
            // closeSocket is keyed by port number.
            assertEquals(List.of(), activePorts(headers));
        } finally {
            configurationService.setConfigValue(ConfigEnum.MIN_VNC_PORT, String.valueOf(min));
            configurationService.setConfigValue(ConfigEnum.MAX_VNC_PORT, String.valueOf(max));
        }
    }

    /**
     * Reads the endpoint with the admin cookie, and the type token lets the JSON array come back
     * as a list of Integer.
     */
    private List<Integer> activePorts(HttpHeaders headers) {
        return rest.exchange("/admin/rest/vnc_session_history/active_ports", HttpMethod.GET, new HttpEntity<>(headers), PORTS).getBody();
    }
}
