/*
 * Creates two API-enabled providers with keys of their own and calls the provider account API as
 * "billing" with Basic auth. The password, a provider's auth key, decides which provider a request
 * acts for. Both providers create an account with the same login. A search by that login as the
 * first provider must return only its own account. A missing id gives 404, and an unknown key a
 * 4xx.
 */
package ru.elrinex.middleware.api.provider.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.ProviderRepository;

/**
 * The billing's account job on the provider API: create and find accounts, each caller confined to
 * its own provider.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AccountDtoControllerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ProviderRepository providerRepository;

    @Test
    void providerCreatesAndFindsOnlyItsOwnAccounts() {
        // Eight UUID characters make the provider names, keys and login new on each run.
        String suffix = UUID.randomUUID().toString().substring(0, 8);
        Provider own = provider("own-" + suffix);
        Provider other = provider("other-" + suffix);
        // The user name is always "billing"; the password picks the provider.
        TestRestTemplate asOwn = rest.withBasicAuth("billing", own.getAuthkey());

        ResponseEntity<Map> created = asOwn.postForEntity("/api/provider/accounts",
                Map.of("login", "acc-" + suffix, "fullname", "Account " + suffix, "enabled", true), Map.class);
        assertEquals(HttpStatus.OK, created.getStatusCode());
        // The new account belongs to the calling provider without the request naming one.
        assertEquals(own.getId(), created.getBody().get("provider"));
        // The same login under the other provider; its result is not checked, it only has to stay
        // out of the first provider's search.
        rest.withBasicAuth("billing", other.getAuthkey()).postForEntity("/api/provider/accounts",
                Map.of("login", "acc-" + suffix, "fullname", "Other " + suffix, "enabled", true), Map.class);

        List<Map<String, Object>> found = (List<Map<String, Object>>) asOwn
                .getForObject("/api/provider/accounts?login=acc-" + suffix, Map.class).get("data");
        // Exactly one hit: the other provider's account with the same login is not returned.
        assertEquals(1, found.size());
        assertEquals(created.getBody().get("id"), found.get(0).get("id"));

        // Integer.MAX_VALUE is used as an id no saved account has.
        assertEquals(HttpStatus.NOT_FOUND, asOwn.getForEntity("/api/provider/accounts/" + Integer.MAX_VALUE, Map.class).getStatusCode());
        // A key that matches no provider is refused, with any client error code.
        assertTrue(rest.withBasicAuth("billing", "no-such-key").getForEntity("/api/provider/accounts", String.class)
                .getStatusCode().is4xxClientError());
    }

    /**
     * Saves an enabled provider with API access and auth key "key-" plus its name, e.g.
     * "key-own-1a2b3c4d".
     */
    private Provider provider(String name) {
        Provider provider = new Provider();
        provider.setProviderName(name);
        provider.setDisplayName(name);
        provider.setAuthkey("key-" + name);
        provider.setEnableApi(true);
        provider.setEnabled(true);
        return providerRepository.save(provider);
    }
}
