/*
 * Calls the admin account REST endpoint over a real HTTP port, logged in as admin through a
 * session cookie, and checks the rows it returns. Each test creates its own provider and accounts
 * with a random eight-character suffix, so runs against a shared database don't see each other's
 * rows once results are filtered by provider or login. One test covers filters, sorting and
 * paging; the other checks which fields the list view and the single-account view carry.
 */
package ru.elrinex.middleware.api.admin.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountTag;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.AccountTagRepository;
import ru.elrinex.middleware.repository.ProviderRepository;

/**
 * The admin UI's account grid: filters, quick search, sorting and offset/limit paging.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AccountControllerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ProviderRepository providerRepository;
    @Autowired
    private AccountRepository accountRepository;
    @Autowired
    private AccountTagRepository accountTagRepository;

    @Test
    void gridPagesSortsAndFilters() {
        String suffix = UUID.randomUUID().toString().substring(0, 8);
        Provider provider = new Provider();
        provider.setProviderName("grid-" + suffix);
        provider.setDisplayName("grid-" + suffix);
        provider.setEnabled(true);
        provider = providerRepository.save(provider);
        // Three accounts are made: a and b enabled, c disabled; only b's full name contains
        // "Quick" plus the suffix, so the quick search can find b alone.
        for (String name : List.of("a", "b", "c")) {
            Account account = new Account();
            account.setLogin(name + "-" + suffix);
            account.setFullname(name.equals("b") ? "Quick " + suffix : "Full " + name);
            account.setEnabled(!name.equals("c"));
            account.setProvider(provider);
            accountRepository.save(account);
        }
        HttpHeaders headers = new HttpHeaders();
        // Logs in as admin with a clear-text password and sends the session cookie from Set-Cookie
        // on every later request; only the first Set-Cookie header is used.
        headers.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
        // A filter is written field;operator;value, and several filter parameters combine, as the
        // enabled and like checks below show.
        String byProvider = "filter=provider.id;=;" + provider.getId();

        // Sorting logins in descending order gives c, b, a; offset 1 with limit 1 skips c and
        // returns b, while totalLength still counts all three matches.
        Map<String, Object> page = list(headers, byProvider + "&sort=login;desc&offset=1&limit=1");
        assertEquals(3, page.get("totalLength"));
        assertEquals(List.of("b-" + suffix), logins(page));

        // limit=0 returns every row rather than none.
        assertEquals(List.of("a-" + suffix, "b-" + suffix, "c-" + suffix), logins(list(headers, byProvider + "&sort=login;asc&limit=0")));
        assertEquals(List.of("a-" + suffix, "b-" + suffix), logins(list(headers, byProvider + "&filter=enabled;=;true&sort=login;asc")));
        // like takes % as a wildcard, so c-% matches only c's login.
        assertEquals(List.of("c-" + suffix), logins(list(headers, byProvider + "&filter=login;like;c-%")));
        // There is no provider filter here; the suffix in the search text is what keeps other
        // tests' accounts out.
        assertEquals(List.of("b-" + suffix), logins(list(headers, "filter=_quick_search_filter_;=;Quick " + suffix)));
    }

    /**
     * The grid's rows leave out the account's collections (Account.FullView); the editor's GET /{id} has them.
     */
    @Test
    @SuppressWarnings("unchecked")
    void listLeavesOutCollectionsThatGetIncludes() {
        String suffix = UUID.randomUUID().toString().substring(0, 8);
        Provider provider = new Provider();
        provider.setProviderName("view-" + suffix);
        provider.setDisplayName("view-" + suffix);
        provider = providerRepository.save(provider);
        AccountTag tag = new AccountTag();
        tag.setName("tag-" + suffix);
        Account account = new Account();
        account.setLogin("view-" + suffix);
        account.setFullname("view-" + suffix);
        account.setProvider(provider);
        account.setAccountTags(List.of(accountTagRepository.save(tag)));
        account = accountRepository.save(account);
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));

        // Filtering on the exact login gives a single row, the account created above.
        Map<String, Object> row = ((List<Map<String, Object>>) list(headers, "filter=login;=;view-" + suffix).get("data")).get(0);
        assertEquals("view-" + suffix, row.get("login"));
        // The grid row has neither the tag collection nor the devices, even though the account has
        // a tag.
        assertFalse(row.containsKey("accountTags"));
        assertFalse(row.containsKey("devices"));

        Map<String, Object> full = rest.exchange("/admin/rest/account/" + account.getId(), HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
        assertEquals("view-" + suffix, full.get("login"));
        assertEquals("tag-" + suffix, ((List<Map<String, Object>>) full.get("accountTags")).get(0).get("name"));
        // The full view carries devices as an empty list rather than leaving the key out.
        assertEquals(List.of(), full.get("devices"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> list(HttpHeaders headers, String query) {
        return rest.exchange("/admin/rest/account?" + query, HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> logins(Map<String, Object> page) {
        // Keeps the order of the data array, so comparing with a List also checks the sort.
        return ((List<Map<String, Object>>) page.get("data")).stream().map(account -> account.get("login")).collect(java.util.stream.Collectors.toList());
    }
}
