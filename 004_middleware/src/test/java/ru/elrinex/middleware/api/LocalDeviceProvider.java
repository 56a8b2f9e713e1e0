package ru.elrinex.middleware.api;

import org.apache.commons.codec.digest.DigestUtils;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderNetwork;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.ProviderNetworkRepository;
import ru.elrinex.middleware.repository.ProviderRepository;

/**
 * The provider that the tests' devices are found by (network 127.0.0.1/32), with the account
 * LOGIN (password PASSWORD) they register with; made by the first test that needs it.
 */
public final class LocalDeviceProvider {

    public static final String LOGIN = "device-api-test";
    public static final String PASSWORD = "secret";

    private LocalDeviceProvider() {
    }

    public static Provider find(ProviderRepository providerRepository, ProviderNetworkRepository providerNetworkRepository,
                                AccountRepository accountRepository) {
        ProviderNetwork network = providerNetworkRepository.findByNetwork("127.0.0.1/32");
        if (network != null) {
            return network.getProvider();
        }
        Provider provider = new Provider();
        provider.setProviderName(LOGIN);
        provider.setDisplayName(LOGIN);
        provider.setEnabled(true);
        provider = providerRepository.save(provider);
        network = new ProviderNetwork();
        network.setNetwork("127.0.0.1/32");
        network.setProvider(provider);
        providerNetworkRepository.save(network);
        Account account = new Account();
        account.setLogin(LOGIN);
        account.setFullname(LOGIN);
        account.setEnabled(true);
        account.setProvider(provider);
        account.setPassword(DigestUtils.md5Hex(PASSWORD));
        accountRepository.save(account);
        return provider;
    }
}
