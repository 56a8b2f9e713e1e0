/*
 * Exercises admin login and sessions against the running server. A clear-text login gives a cookie
 * that server_info accepts, while a request without it gets a client error. A second test creates
 * a non-global admin tied to the local provider and has it resubmit itself with global set to true
 * under its own session; server_info must still report it as non-global. A wrong password must
 * give success false.
 */
package ru.elrinex.middleware.api.admin.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import ru.elrinex.middleware.api.LocalDeviceProvider;

/**
 * Starts the whole server on the PostgreSQL database the settings name and logs in as the admin
 * the changelog seeds.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SystemControllerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;

    @Test
    void seededAdminLogsInAndReadsServerInfo() {
        ResponseEntity<Map> login = rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class);
        // The login endpoint reports the outcome in the body's success flag.
        assertEquals(Boolean.TRUE, login.getBody().get("success"));
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, login.getHeaders().getFirst(HttpHeaders.SET_COOKIE));

        ResponseEntity<Map> info = rest.exchange("/admin/rest/system/server_info", HttpMethod.GET,
                new HttpEntity<>(headers), Map.class);
        assertEquals(HttpStatus.OK, info.getStatusCode());
        assertEquals("Administrator", info.getBody().get("fullname"));
        // The seeded admin is global, the opposite of what the provider-admin test expects later.
        assertEquals(Boolean.TRUE, info.getBody().get("global"));

        ResponseEntity<String> anonymous = rest.getForEntity("/admin/rest/system/server_info", String.class);
        // Without the cookie, the same endpoint answers with a 4xx status.
        assertTrue(anonymous.getStatusCode().is4xxClientError());
    }

    @Test
    void providerAdminStaysProviderAdminWhenItSendsGlobal() {
        // nanoTime makes the login unique across runs on a shared database.
        String login = "provider-admin-" + System.nanoTime();
        // Copied into a HashMap because Map.of is immutable, and id and global are put into this
        // map below.
        Map<String, Object> admin = new HashMap<>(Map.of("login", login, "adminFullname", login, "active", true,
                "global", false, "provider", Map.of("id", LocalDeviceProvider.find(context).getId())));
        // The global admin creates the record through the password endpoint, which takes the admin
        // and its password together. The returned id is stored, so the next POST updates this
        // record instead of creating another.
        admin.put("id", rest.exchange("/admin/rest/admin/password", HttpMethod.POST,
                new HttpEntity<>(Map.of("admin", admin, "password", "provider"), login("admin", "admin")), Map.class).getBody().get("id"));

        admin.put("global", true);
        // Sent with the provider admin's own session, so the provider admin itself is asking to
        // become global.
        rest.exchange("/admin/rest/admin", HttpMethod.POST, new HttpEntity<>(admin, login(login, "provider")), Map.class);

        assertEquals(Boolean.FALSE, rest.exchange("/admin/rest/system/server_info", HttpMethod.GET,
                new HttpEntity<>(login(login, "provider")), Map.class).getBody().get("global"));
    }

    /**
     * Returns headers holding the session cookie of a fresh login, without checking that the login
     * succeeded.
     */
    private HttpHeaders login(String login, String password) {
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", login, "password", password), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
        return headers;
    }

    @Test
    void wrongPasswordIsRefused() {
        ResponseEntity<Map> login = rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "wrong"), Map.class);
        assertEquals(Boolean.FALSE, login.getBody().get("success"));
    }
}
