/*
 * A test fixture that finds or creates, in the running application's database, the provider and
 * account that the device API tests use. It also has helpers that register a device over HTTP and
 * create a subscribed account. find looks the provider up by its network, so repeated calls and
 * later tests reuse the data made by the first one. registeredDevice needs an account whose
 * password is PASSWORD, as the accounts created by find and subscribedAccount are. Everything is
 * saved through repositories taken from the application context and is never removed.
 */
package ru.elrinex.middleware.api;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderNetwork;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.TarifTag;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.AccountSubscriptionRepository;
import ru.elrinex.middleware.repository.ChannelTagRepository;
import ru.elrinex.middleware.repository.ProviderNetworkRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.TarifRepository;
import ru.elrinex.middleware.repository.TarifTagRepository;

/**
 * The provider that the tests' devices are found by (network 127.0.0.1/32), with the account
 * LOGIN (password PASSWORD) they register with; made by the first test that needs it.
 */
public final class LocalDeviceProvider {

    public static final String LOGIN = "device-api-test";
    public static final String PASSWORD = "secret";

    private LocalDeviceProvider() {
    }

    public static Provider find(ApplicationContext context) {
        ProviderNetworkRepository providerNetworkRepository = context.getBean(ProviderNetworkRepository.class);
        ProviderNetwork network = providerNetworkRepository.findByNetwork("127.0.0.1/32");
        if (network != null) {
            return network.getProvider();
        }
        Provider provider = new Provider();
        provider.setProviderName(LOGIN);
        provider.setDisplayName(LOGIN);
        provider.setEnabled(true);
        // The saved provider replaces the local object, so the network and the account refer to
        // the persisted entity with its id.
        provider = context.getBean(ProviderRepository.class).save(provider);
        network = new ProviderNetwork();
        network.setNetwork("127.0.0.1/32");
        network.setProvider(provider);
        providerNetworkRepository.save(network);
        Account account = new Account();
        account.setLogin(LOGIN);
        account.setFullname(LOGIN);
        account.setEnabled(true);
        account.setProvider(provider);
        // Stored as the MD5 hex digest of PASSWORD, while register.json is later called with the
        // plain PASSWORD.
        account.setPassword(DigestUtils.md5Hex(PASSWORD));
        context.getBean(AccountRepository.class).save(account);
        return provider;
    }

    /**
     * The headers of a new device registered to the account (password PASSWORD): its device-uid and
     * the auth-token register.json gave it.
     */
    @SuppressWarnings("unchecked")
    public static HttpHeaders registeredDevice(TestRestTemplate rest, String login) {
        HttpHeaders device = new HttpHeaders();
        // A random uid makes every call register a new device, so no two callers share a token.
        device.add("device-uid", UUID.randomUUID().toString());
        Map<String, Object> registered = rest.exchange("/tvipapi/json/register.json", HttpMethod.POST,
                new HttpEntity<>(Map.of("login", login, "password", PASSWORD), device), Map.class).getBody();
        // Reads response.token from the JSON body; a body without a response object throws
        // NullPointerException here, and one without a token adds a null header value.
        device.add("auth-token", (String) ((Map<String, Object>) registered.get("response")).get("token"));
        return device;
    }

    /**
     * An account (password PASSWORD) subscribed to a tariff of the channel.
     */
    public static void subscribedAccount(ApplicationContext context, String name, Provider provider, Channel channel) {
        // One name labels the channel tag, the tariff tag, the tariff and the account login;
        // together they link channel → channel tag → tariff → subscription → account.
        ChannelTag channelTag = new ChannelTag();
        channelTag.setName(name);
        channelTag.setEnabled(true);
        channelTag.setProvider(provider);
        channelTag.setChannels(List.of(channel));
        TarifTag tarifTag = new TarifTag();
        tarifTag.setName(name);
        tarifTag.setEnabled(true);
        tarifTag.setProvider(provider);
        Tarif tarif = new Tarif();
        tarif.setName(name);
        tarif.setEnabled(true);
        tarif.setProvider(provider);
        // The tags are saved before the tariff that refers to them, so the tariff is saved with
        // persisted references.
        tarif.setTag(context.getBean(TarifTagRepository.class).save(tarifTag));
        tarif.setChannelTags(List.of(context.getBean(ChannelTagRepository.class).save(channelTag)));
        Account account = new Account();
        account.setLogin(name);
        account.setFullname(name);
        account.setEnabled(true);
        account.setProvider(provider);
        account.setPassword(DigestUtils.md5Hex(PASSWORD));
        AccountSubscription subscription = new AccountSubscription();
        subscription.setAccount(context.getBean(AccountRepository.class).save(account));
        subscription.setTarif(context.getBean(TarifRepository.class).save(tarif));
        // The start is one day (86,400,000 ms) before now and no end is set, so the subscription
        // is already running when the test uses it.
        subscription.setStart(new Date(System.currentTimeMillis() - 86400000L));
        context.getBean(AccountSubscriptionRepository.class).save(subscription);
    }
}
