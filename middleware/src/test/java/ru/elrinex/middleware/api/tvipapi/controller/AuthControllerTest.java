/*
 * Drives the device JSON API under /tvipapi/json over a real HTTP port, with each test making a
 * fresh device from a random device-uid header. The call helper sends to /tvipapi/json/<method>
 * with the device's headers and returns the whole JSON envelope as a map. The status code is read
 * from that envelope, while the response helper picks out the inner "response" object. Setup asks
 * LocalDeviceProvider for the provider before any device call. The expiry test changes
 * ACTIVATION_TOKEN_LIFETIME in the running app's shared configuration and sets it to 120 in
 * finally, so later tests see that lifetime again.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.configuration.ConfigEnum;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.repository.DeviceRepository;

/**
 * A set-top box of a provider found by its network registers with an account's login and password,
 * then authenticates with the token it was given.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AuthControllerTest {

    /**
     * Login of the account the tests register or activate against with password secret; one test
     * sends a wrong password on purpose.
     */
    private static final String LOGIN = LocalDeviceProvider.LOGIN;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private DeviceRepository deviceRepository;
    @Autowired
    private ConfigurationService configurationService;

    @BeforeEach
    void providerWithLocalNetworkAndAccount() {
        // The returned provider is not used here; the call is made only for what it prepares in
        // the context before any device call.
        LocalDeviceProvider.find(context);
    }

    @Test
    void deviceRegistersAndThenAuthenticatesWithItsToken() {
        HttpHeaders device = deviceHeaders();
        // An unknown uid with no auth-token is still answered, with registered false, so auth.json
        // works before registration.
        assertEquals(Boolean.FALSE, response(call("auth.json", HttpMethod.GET, null, device)).get("registered"));

        // Binds this device-uid to the account and issues the token that is checked below.
        Map<String, Object> registered = call("register.json", HttpMethod.POST, Map.of("login", LOGIN, "password", "secret"), device);
        assertEquals(200, registered.get("status"));
        String token = (String) response(registered).get("token");
        assertNotNull(token);

        // The token goes in an auth-token header next to device-uid, and both are sent on the next
        // call.
        device.add("auth-token", token);
        Map<String, Object> auth = call("auth.json", HttpMethod.GET, null, device);
        assertEquals(200, auth.get("status"));
        assertEquals(Boolean.TRUE, response(auth).get("registered"));
    }

    @Test
    void wrongPasswordIsRefusedAndAnImmediateRetryIsThrottled() {
        HttpHeaders device = deviceHeaders();
        Map<String, Object> wrong = call("register.json", HttpMethod.POST, Map.of("login", LOGIN, "password", "wrong"), device);
        assertEquals(401, wrong.get("status"));
        // The throttle applies to the very next attempt from this device whatever its password, so
        // even the right password gets 429 here.
        Map<String, Object> retry = call("register.json", HttpMethod.POST, Map.of("login", LOGIN, "password", "secret"), device);
        assertEquals(429, retry.get("status"));
    }

    /**
     * A message the admin sends to the device (POST /admin/rest/command/send/device) is what the
     * device reads from messages.json.
     */
    @Test
    @SuppressWarnings("unchecked")
    void deviceReadsTheMessageAnAdminSent() {
        HttpHeaders device = deviceHeaders();
        // Registers and attaches the returned token in one step, so the device can read
        // messages.json later.
        device.add("auth-token", (String) response(call("register.json", HttpMethod.POST, Map.of("login", LOGIN, "password", "secret"), device)).get("token"));
        // The numeric id the admin API addresses devices by, looked up from the device-uid used at
        // registration.
        Integer deviceId = deviceRepository.findByUniqueId(device.getFirst("device-uid")).getId();
        HttpHeaders admin = new HttpHeaders();
        // Logs in as admin/admin and passes the session cookie that the login sets on to each
        // admin request below.
        admin.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
        // One notify command named 1 whose text holds the device id, so the message read back
        // belongs to this run alone.
        List<Map<String, Object>> commands = List.of(Map.of("name", "1", "type", "notify", "title", "Hi", "text", "hello " + deviceId));
        assertEquals(Boolean.TRUE, rest.exchange("/admin/rest/command/send/device?ids=" + deviceId, HttpMethod.POST,
                new HttpEntity<>(commands, admin), Boolean.class).getBody());

        // the admin's command grid tells the kinds apart by the type id each row keeps
        List<Map<String, Object>> rows = (List<Map<String, Object>>) rest.exchange("/admin/rest/command?filter=device.id;=;" + deviceId,
                HttpMethod.GET, new HttpEntity<>(admin), Map.class).getBody().get("data");
        // Only rows named 1 are kept, since the grid may list other commands for this device, such
        // as those queued at registration.
        assertEquals(List.of("1"), rows.stream().map(row -> row.get("name")).filter("1"::equals).collect(java.util.stream.Collectors.toList()));

        // registering also queues refresh_channel_list commands
        List<Map<String, Object>> messages = (List<Map<String, Object>>) response(call("messages.json", HttpMethod.GET, null, device)).get("messages");
        // The notify command reaches the device as a user_message with its text in args; filtering
        // by command skips the other queued messages.
        assertEquals(List.of("hello " + deviceId), messages.stream().filter(message -> "user_message".equals(message.get("command")))
                .map(message -> ((Map<String, Object>) message.get("args")).get("text")).collect(java.util.stream.Collectors.toList()));
    }

    /**
     * The page at the activation URL posts the account's credentials with the token to
     * activate.json; the device's next auth.json with that token is registered, unless the token
     * expired first (ACTIVATION_TOKEN_LIFETIME), when the device is handed a new token.
     */
    @Test
    void deviceActivatedWithItsTokenUnlessTheTokenExpired() throws InterruptedException {
        HttpHeaders device = deviceHeaders();
        // The activation token travels in an activation-token header, not in the auth-token header
        // used after register.json.
        device.add("activation-token", activate(device));
        assertEquals(Boolean.TRUE, response(call("auth.json", HttpMethod.GET, null, device)).get("registered"));

        // This value is read by the running app, so the finally block must restore it whatever the
        // assertions do.
        configurationService.setConfigValue(ConfigEnum.ACTIVATION_TOKEN_LIFETIME, "0");
        try {
            // A lifetime of 0 minutes ends at the start of the current minute (whole seconds), so it
            // has not ended yet during the minute's first second: keep the calls away from it.
            while (java.time.LocalTime.now().getSecond() == 0 || java.time.LocalTime.now().getSecond() == 59) {
                // Polls every 100 ms, so at most about two seconds pass before the clock leaves
                // seconds 59 and 0.
                Thread.sleep(100);
            }
            HttpHeaders expired = deviceHeaders();
            // activate.json still answers 200 for this token; the expiry shows only on the
            // device's next auth.json.
            String token = activate(expired);
            expired.add("activation-token", token);
            Map<String, Object> auth = response(call("auth.json", HttpMethod.GET, null, expired));
            assertEquals(Boolean.FALSE, auth.get("registered"));
            // In place of the expired token, the device is handed a different activation token.
            assertNotEquals(token, auth.get("activation_token"));
        } finally {
            // Sets 120 directly rather than a value read before the change.
            configurationService.setConfigValue(ConfigEnum.ACTIVATION_TOKEN_LIFETIME, "120");
        }
    }

    /**
     * Gets an activation token for this uid from auth.json, then posts the account's credentials
     * with it to activate.json with empty headers, as the activation page would; it returns the
     * token for the caller to send.
     */
    private String activate(HttpHeaders device) {
        String token = (String) response(call("auth.json", HttpMethod.GET, null, device)).get("activation_token");
        assertEquals(200, call("activate.json", HttpMethod.POST,
                Map.of("login", LOGIN, "password", "secret", "activationToken", token), new HttpHeaders()).get("status"));
        return token;
    }

    /**
     * A new random uid on each call, so every test starts with a device the server has not seen.
     */
    private static HttpHeaders deviceHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.add("device-uid", UUID.randomUUID().toString());
        return headers;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String method, HttpMethod httpMethod, Object body, HttpHeaders headers) {
        // TestRestTemplate returns error responses such as 401 and 429 without throwing, so their
        // JSON bodies are read the same way and status is taken from the body.
        return rest.exchange("/tvipapi/json/" + method, httpMethod, new HttpEntity<>(body, headers), Map.class).getBody();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> response(Map<String, Object> container) {
        // Returns null when the envelope has no response key, and the caller's get then fails with
        // NullPointerException.
        return (Map<String, Object>) container.get("response");
    }
}
