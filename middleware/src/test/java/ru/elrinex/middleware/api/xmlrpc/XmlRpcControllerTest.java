/*
 * Spring Boot integration tests on a random port that post hand-built XML-RPC methodCall bodies to
 * /devicerpc/ and /providerrpc/ through TestRestTemplate. enable and disable set the legacy flag
 * on ConfigurationService before and after each test, so the flag is shared state that every test
 * relies on. Device calls name the box by the iptv-device-mac header, and the provider call uses
 * basic auth. The tests cover server info for a device, the provider's account list with numeric
 * logins, and an account removing another device.
 */
package ru.elrinex.middleware.api.xmlrpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.ProviderRepository;

/**
 * The legacy XML-RPC of the set-top boxes (/devicerpc) and of the billing (/providerrpc), served
 * only while legacy_xml_rpc_enabled is on.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class XmlRpcControllerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private ConfigurationService configurationService;

    /**
     * Runs before every test, because the endpoints answer only while the flag is on.
     */
    @BeforeEach
    void enable() {
        configurationService.setLegacyXmlRpcEnabled(true);
    }

    /**
     * Resets the flag even for tests that never turned it off, so a test's state does not carry
     * over into later tests.
     */
    @AfterEach
    void disable() {
        configurationService.setLegacyXmlRpcEnabled(false);
    }

    @Test
    void deviceGetsTheServerInfoOfItsProvider() {
        HttpHeaders device = new HttpHeaders();
        device.add("iptv-device-mac", "00:1a:2b:3c:4d:5e");
        String provider = LocalDeviceProvider.find(context).getDisplayName();

        ResponseEntity<String> info = call(rest, "/devicerpc/", "Server.getInfo", device);
        assertEquals(HttpStatus.OK, info.getStatusCode());
        assertTrue(info.getBody().contains("<name>name</name><value>" + provider + "</value>"), info.getBody());

        // The same request is sent again with the flag off and must then get a status other than
        // OK.
        configurationService.setLegacyXmlRpcEnabled(false);
        assertNotEquals(HttpStatus.OK, call(rest, "/devicerpc/", "Server.getInfo", device).getStatusCode());
    }

    @Test
    void providerGetsItsAccountsWithNumericLogins() {
        // An eight-character random suffix keeps the provider name, authkey and logins distinct
        // between runs against the same database.
        String suffix = UUID.randomUUID().toString().substring(0, 8);
        Provider provider = new Provider();
        provider.setProviderName("rpc-" + suffix);
        provider.setDisplayName("rpc-" + suffix);
        provider.setAuthkey("key-" + suffix);
        provider.setEnableApi(true);
        provider.setEnabled(true);
        provider = context.getBean(ProviderRepository.class).save(provider);
        // A nine-digit numeric login. For example, a hashCode of -42 gives 100000000 + 42 =
        // "100000042".
        String numeric = String.valueOf(100000000L + Math.abs(suffix.hashCode()));
        // "09" followed by a seven-digit number from 1000000 to 9999999. For example, a hashCode
        // of 12345 gives 12345 % 9000000 + 1000000 = 1012345, so the login is "091012345".
        String withLeadingZero = "09" + (1000000 + Math.abs(suffix.hashCode()) % 9000000);
        // Two numeric logins and one with letters; the assertions expect only the numeric ones in
        // the reply.
        for (String login : new String[]{numeric, withLeadingZero, "acc-" + suffix}) {
            Account account = new Account();
            account.setLogin(login);
            account.setFullname(login);
            account.setEnabled(true);
            account.setProvider(provider);
            context.getBean(AccountRepository.class).save(account);
        }

        // Authenticates with the authkey set above as the password. The provider was saved with
        // enableApi and enabled both true.
        ResponseEntity<String> accounts = call(rest.withBasicAuth("billing", "key-" + suffix), "/providerrpc/", "Provider.getAllAccounts", new HttpHeaders());
        assertEquals(HttpStatus.OK, accounts.getStatusCode());
        // The numeric login must be listed and the login with letters must not.
        assertTrue(accounts.getBody().contains(numeric) && !accounts.getBody().contains("acc-" + suffix), accounts.getBody());
        // a login with a leading zero is the decimal number without it
        assertTrue(accounts.getBody().contains(">" + withLeadingZero.substring(1) + "<"), accounts.getBody());
    }

    @Test
    void accountRemovesTheDeviceItNames() {
        Provider provider = LocalDeviceProvider.find(context);
        // Registers a second device for the shared LOGIN and keeps its device-uid; this is the
        // device the call below removes.
        String other = LocalDeviceProvider.registeredDevice(rest, LocalDeviceProvider.LOGIN).getFirst("device-uid");
        HttpHeaders device = new HttpHeaders();
        // The last byte of the MAC comes from two random hex characters, so each run is likely to
        // use a fresh device.
        device.add("iptv-device-mac", "00:1a:2b:3c:4d:" + UUID.randomUUID().toString().substring(0, 2));
        // The key parameter is md5Hex of "providerId-login-md5Hex(password)". For provider id 7
        // that is md5Hex("7-" + LOGIN + "-" + md5Hex(PASSWORD)).
        String key = "<param><value>" + DigestUtils.md5Hex(provider.getId() + "-" + LocalDeviceProvider.LOGIN + "-"
                + DigestUtils.md5Hex(LocalDeviceProvider.PASSWORD)) + "</value></param>";
        // Binds the calling device to the account first; the two "x" params fill its remaining
        // arguments, and the reply is not checked.
        call(rest, "/devicerpc/", "Account.getDeviceAuthKey", key + "<param><value>x</value></param><param><value>x</value></param>", device);
        DeviceRepository devices = context.getBean(DeviceRepository.class);

        // removeDevice takes the same key plus the database id of the other device, sent as an
        // XML-RPC int.
        ResponseEntity<String> removed = call(rest, "/devicerpc/", "Account.removeDevice",
                key + "<param><value><int>" + devices.findByUniqueId(other).getId() + "</int></value></param>", device);
        assertTrue(removed.getBody().contains("<boolean>1</boolean>"), removed.getBody());
        // The removed device loses its account.
        assertNull(devices.findByUniqueId(other).getAccount());
        // The caller is looked up by its MAC as unique id and must still have an account.
        assertNotNull(devices.findByUniqueId(device.getFirst("iptv-device-mac")).getAccount());
    }

    private static ResponseEntity<String> call(TestRestTemplate rest, String path, String method, HttpHeaders headers) {
        return call(rest, path, method, "", headers);
    }

    /**
     * Sets TEXT_XML on the caller's own headers object. params is inserted as raw text, so callers
     * pass ready <param> elements, and the four-argument overload sends none.
     */
    private static ResponseEntity<String> call(TestRestTemplate rest, String path, String method, String params, HttpHeaders headers) {
        headers.setContentType(MediaType.TEXT_XML);
        return rest.postForEntity(path, new HttpEntity<>("<?xml version=\"1.0\"?><methodCall><methodName>" + method
                + "</methodName><params>" + params + "</params></methodCall>", headers), String.class);
    }
}
