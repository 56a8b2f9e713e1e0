package ru.elrinex.middleware.api.provisioning;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderDomain;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.DeviceTypeRepository;
import ru.elrinex.middleware.repository.ProviderDomainRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.provisioning.ProvisioningSchemeRepository;

/**
 * A set-top box loads /prov/tvip_provision.xml: the most specific scheme the model links to it wins,
 * device, account, device type, provider, then the global profile named after the provider.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProvisioningControllerTest {

    /**
     * Requests are sent to this host, so it is the domain looked up to find the provider.
     */
    private static final String DOMAIN = "127.0.0.1";

    @LocalServerPort
    private int port;
    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ProviderRepository providerRepository;
    @Autowired
    private ProviderDomainRepository providerDomainRepository;
    @Autowired
    private AccountRepository accountRepository;
    @Autowired
    private DeviceRepository deviceRepository;
    @Autowired
    private DeviceTypeRepository deviceTypeRepository;
    @Autowired
    private ProvisioningSchemeRepository provisioningSchemeRepository;

    /**
     * Requests to 127.0.0.1 find a provider by domain; a known device's own provider replaces it.
     */
    @BeforeEach
    void providerOfTheDomain() {
        // The context is shared, so the domain row is added only if no earlier run of this method
        // saved it.
        if (providerDomainRepository.findAll().stream().noneMatch(domain -> DOMAIN.equals(domain.getDomain()))) {
            ProviderDomain domain = new ProviderDomain();
            domain.setDomain(DOMAIN);
            // The domain's provider has no scheme of its own.
            domain.setProvider(provider(null));
            providerDomainRepository.save(domain);
        }
    }

    @Test
    void theMostSpecificSchemeWins() {
        // Admin session cookie from the login, used only for the config change below.
        HttpHeaders admin = new HttpHeaders();
        admin.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
        // Points the global profile id at a scheme whose operator name is "global".
        rest.exchange("/admin/rest/config_item/allowed", HttpMethod.POST, new HttpEntity<>(List.of(Map.of("name", "global_provisioning_profile_id",
                "value", scheme("global").getId().toString(), "valueType", "INTEGER")), admin), List.class);

        // The device's provider, with scheme "provider".
        Provider provider = provider(scheme("provider"));
        Account account = new Account();
        account.setLogin("prov-" + UUID.randomUUID());
        account.setFullname(account.getLogin());
        account.setEnabled(true);
        account.setProvider(provider);
        account.setProvisioningScheme(scheme("account"));
        account = accountRepository.save(account);
        DeviceType type = new DeviceType();
        // A random type string; it only matches when sent as the device-type header.
        type.setDeviceType("prov-" + UUID.randomUUID());
        type.setName(type.getDeviceType());
        type.setProvisioningScheme(scheme("type"));
        deviceTypeRepository.save(type);
        Device device = new Device();
        device.setUniqueId(UUID.randomUUID().toString());
        device.setProvider(provider);
        device.setAccount(account);
        device.setProvisioningScheme(scheme("device"));
        // At this point all four levels have a scheme, so the device's own one must win.
        device = deviceRepository.save(device);

        assertOperator("device", device, type.getDeviceType());
        // Without a device scheme, the account's comes next.
        device.setProvisioningScheme(null);
        device = deviceRepository.save(device);
        assertOperator("account", device, type.getDeviceType());
        // Without an account scheme, the type sent in the device-type header decides.
        account.setProvisioningScheme(null);
        accountRepository.save(account);
        assertOperator("type", device, type.getDeviceType());
        // "unknown" matches no saved type, so the provider's scheme is used.
        assertOperator("provider", device, "unknown");
        // Moving the device to a provider with no scheme leaves only the global profile, and the
        // operator name expected is that provider's display name, not "global".
        Provider withoutScheme = provider(null);
        device.setProvider(withoutScheme);
        deviceRepository.save(device);
        assertOperator(withoutScheme.getDisplayName(), device, "unknown");
    }

    /**
     * Builds the URL from DOMAIN and the server port so the request's host is the saved provider
     * domain; the device is named by uid and its type by a separate header.
     */
    private void assertOperator(String name, Device device, String deviceType) {
        HttpHeaders headers = new HttpHeaders();
        headers.add("device-uid", device.getUniqueId());
        headers.add("device-type", deviceType);
        String xml = rest.exchange("http://" + DOMAIN + ":" + port + "/prov/tvip_provision.xml", HttpMethod.GET,
                new HttpEntity<>(headers), String.class).getBody();
        // The operator element's name attribute must be the expected one; on failure the whole XML
        // is shown.
        assertTrue(xml.contains("<operator name=\"" + name + "\""), xml);
    }

    /**
     * Saves a scheme with a random name; only the operator name is used to tell schemes apart.
     */
    private ProvisioningScheme scheme(String operatorName) {
        ProvisioningScheme scheme = new ProvisioningScheme();
        scheme.setName("prov-" + UUID.randomUUID());
        scheme.setOperatorName(operatorName);
        return provisioningSchemeRepository.save(scheme);
    }

    /**
     * Saves an enabled provider with a random name, also used as display name, and the given
     * scheme, which may be null.
     */
    private Provider provider(ProvisioningScheme scheme) {
        Provider provider = new Provider();
        provider.setProviderName("prov-" + UUID.randomUUID());
        provider.setDisplayName(provider.getProviderName());
        provider.setEnabled(true);
        provider.setProvisioningScheme(scheme);
        return providerRepository.save(provider);
    }
}
