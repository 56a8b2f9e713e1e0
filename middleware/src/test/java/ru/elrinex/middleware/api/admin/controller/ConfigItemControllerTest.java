/*
 * Checks the admin settings endpoint against the running server. It logs in as admin for a session
 * cookie, reads the allowed settings list, posts changes to the same path and reads the list
 * again. The posted batch mixes two listed settings with one the list hides, so the test also
 * shows that the hidden one keeps its value in ConfigurationService.
 */
package ru.elrinex.middleware.api.admin.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

import ru.elrinex.middleware.configuration.ConfigurationService;

/**
 * The admin UI's settings screen: reads the visible settings, saves one and reads it back.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConfigItemControllerTest {

    private static final String ALLOWED = "/admin/rest/config_item/allowed";
    /**
     * The anonymous subclass keeps the generic type at runtime, so the JSON array is read as a
     * list of string maps rather than raw maps.
     */
    private static final ParameterizedTypeReference<List<Map<String, String>>> ITEMS = new ParameterizedTypeReference<>() {
    };

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private ConfigurationService configurationService;

    @Test
    void savedSettingIsReadBackAndHiddenOnesAreNotTouched() {
        HttpHeaders headers = new HttpHeaders();
        // The first Set-Cookie value of the login response is sent back as the Cookie header, and
        // every later request reuses these headers to act as the admin.
        headers.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));

        List<Map<String, String>> items = rest.exchange(ALLOWED, HttpMethod.GET, new HttpEntity<>(headers), ITEMS).getBody();
        assertEquals("INTEGER", find(items, "max_vnc_port").get("valueType"));
        // tms_unique_id must be absent from the list, which is why posting it below also tests
        // that the write side ignores it.
        assertTrue(items.stream().noneMatch(item -> item.get("name").equals("tms_unique_id")));

        List<Map<String, String>> changes = List.of(
                Map.of("name", "max_vnc_port", "value", "5907", "valueType", "INTEGER"),
                Map.of("name", "enable_provisioning_signature", "value", "true", "valueType", "BOOLEAN"),
                Map.of("name", "tms_unique_id", "value", "changed", "valueType", "STRING"));
        rest.exchange(ALLOWED, HttpMethod.POST, new HttpEntity<>(changes, headers), ITEMS);

        items = rest.exchange(ALLOWED, HttpMethod.GET, new HttpEntity<>(headers), ITEMS).getBody();
        assertEquals("5907", find(items, "max_vnc_port").get("value"));
        assertEquals("true", find(items, "enable_provisioning_signature").get("value"));
        // Read from the service rather than the list, because the list never shows this setting.
        assertNotEquals("changed", configurationService.getTmsUniqueId());
    }

    private static Map<String, String> find(List<Map<String, String>> items, String name) {
        // Throws NoSuchElementException when no item has the name, so a missing setting fails the
        // test at this lookup.
        return items.stream().filter(item -> item.get("name").equals(name)).findFirst().orElseThrow();
    }
}
