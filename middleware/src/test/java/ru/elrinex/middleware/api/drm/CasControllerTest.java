/*
 * Runs against the shared test database with a random server port. A CasServer row with a random
 * name, key "key" and the stub's URL as its remote address is saved first, so the middleware can
 * both check the stub's signed calls and push to it. A correctly signed subscribe must answer 204
 * and a wrongly signed one 401. A provider, account and device are then created, and the stub must
 * read the device's access by its auth key. Saving a tariff subscription for the device must lead
 * the middleware to push an update for that device to the stub, which the test waits for by
 * polling.
 */
package ru.elrinex.middleware.api.drm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.TarifTag;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.CasServerRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.DeviceSubscriptionRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.TarifRepository;
import ru.elrinex.middleware.repository.TarifTagRepository;
import ru.elrinex.stubs.cas.CasStub;

/**
 * A CAS key server (the CasStub stand-in) signs its calls to /api/drm with its name and key: signed
 * right it subscribes and reads a device's access, signed wrong it is refused; a tariff change of
 * the device is then pushed to it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CasControllerTest {

    /**
     * Filled with the random port Spring picked; the stub is told this address so it can call the
     * middleware.
     */
    @LocalServerPort
    private int port;
    @Autowired
    private CasServerRepository casServerRepository;
    @Autowired
    private ProviderRepository providerRepository;
    @Autowired
    private AccountRepository accountRepository;
    @Autowired
    private DeviceRepository deviceRepository;
    @Autowired
    private TarifTagRepository tarifTagRepository;
    @Autowired
    private TarifRepository tarifRepository;
    @Autowired
    private DeviceSubscriptionRepository deviceSubscriptionRepository;

    @Test
    void signedKeyServerIsAnsweredAndPushedATariffChange() throws Exception {
        // A random name keeps this CAS server, provider, account, tag and tariff apart from rows
        // other tests leave in the same database.
        String name = "cas-" + UUID.randomUUID();
        String middleware = "http://127.0.0.1:" + port;
        // The stub signs its requests with this name and key, which must match the saved CasServer
        // for the call to be accepted.
        CasStub stub = new CasStub(0, middleware, name, "key");
        CasServer casServer = new CasServer();
        casServer.setName(name);
        casServer.setAuthKey("key");
        // The remote address is where the middleware sends its pushes, so it must point at this
        // stub.
        casServer.setRemoteAddress(stub.getUrl());
        casServer.setEnabled(true);
        // Saved before subscribing; the subscribe below is checked against this row.
        casServerRepository.save(casServer);
        assertEquals(204, stub.subscribe());
        // Same name, different key: the signature does not match the stored auth key, so 401.
        assertEquals(401, new CasStub(0, middleware, name, "wrong").subscribe());

        Provider provider = new Provider();
        provider.setProviderName(name);
        provider.setDisplayName(name);
        provider.setEnabled(true);
        provider = providerRepository.save(provider);
        Account account = new Account();
        account.setLogin(name);
        account.setFullname(name);
        account.setEnabled(true);
        account.setProvider(provider);
        account = accountRepository.save(account);
        Device device = new Device();
        device.setUniqueId(UUID.randomUUID().toString());
        device.setAuthkey(UUID.randomUUID().toString());
        device.setProvider(provider);
        device.setAccount(account);
        device = deviceRepository.save(device);
        // The device is looked up by its auth key, and the answer's id is the device's unique id,
        // not its database id.
        assertEquals(device.getUniqueId(), stub.accessInfo(device.getAuthkey()).id);

        TarifTag tag = new TarifTag();
        tag.setName(name);
        tag.setEnabled(true);
        tag.setProvider(provider);
        Tarif tarif = new Tarif();
        tarif.setName(name);
        tarif.setTag(tarifTagRepository.save(tag));
        tarif.setProvider(provider);
        tarif.setEnabled(true);
        // Saving this subscription is the tariff change that must produce a push.
        DeviceSubscription subscription = new DeviceSubscription();
        subscription.setDevice(device);
        subscription.setStart(new Date());
        subscription.setTarif(tarifRepository.save(tarif));
        deviceSubscriptionRepository.save(subscription);

        // The path the stub is expected to record for this device's update.
        String push = "/update/user/" + device.getUniqueId();
        // The push arrives later, so the loop checks up to 100 times with 100 ms sleeps (about 10
        // s), stopping once it appears.
        for (int i = 0; i < 100 && !stub.getPushes().contains(push); i++) {
            Thread.sleep(100);
        }
        // On failure the message lists every push the stub received.
        assertTrue(stub.getPushes().contains(push), stub.getPushes().toString());
        stub.stop();
    }
}
