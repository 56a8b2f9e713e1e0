package ru.elrinex.middleware.api.admin.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Starts the whole server on the PostgreSQL database the settings name and logs in as the admin
 * the changelog seeds.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SystemControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void seededAdminLogsInAndReadsServerInfo() {
        ResponseEntity<Map> login = rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class);
        assertEquals(Boolean.TRUE, login.getBody().get("success"));
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, login.getHeaders().getFirst(HttpHeaders.SET_COOKIE));

        ResponseEntity<Map> info = rest.exchange("/admin/rest/system/server_info", HttpMethod.GET,
                new HttpEntity<>(headers), Map.class);
        assertEquals(HttpStatus.OK, info.getStatusCode());
        assertEquals("Administrator", info.getBody().get("fullname"));
        assertEquals(Boolean.TRUE, info.getBody().get("global"));

        ResponseEntity<String> anonymous = rest.getForEntity("/admin/rest/system/server_info", String.class);
        assertTrue(anonymous.getStatusCode().is4xxClientError());
    }

    @Test
    void wrongPasswordIsRefused() {
        ResponseEntity<Map> login = rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "wrong"), Map.class);
        assertEquals(Boolean.FALSE, login.getBody().get("success"));
    }
}
