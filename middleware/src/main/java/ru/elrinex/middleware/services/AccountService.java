/*
 * Resolves an account's device count limit. The account's own value wins, and the owning
 * provider's per-account value is the fallback. The result is null when the account, the provider
 * or both values are missing.
 */
package ru.elrinex.middleware.services;

import org.springframework.stereotype.Service;

import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Provider;

@Service
public class AccountService {

    public Integer getDevicesCountLimit(Account account) {
        if (account == null) {
            return null;
        }

        Integer accountDeviceCountLimit = account.getDeviceCountLimit();
        // Example: an account limit of 3 returns 3 even if the provider sets 10, and an account
        // with no limit under a provider with 10 returns 10.
        if (accountDeviceCountLimit != null) {
            return accountDeviceCountLimit;
        }

        Provider provider = account.getProvider();
        if (provider == null) {
            return null;
        }

        Integer providerDeviceCountLimit = provider.getDeviceCountPerAccountLimit();
        if (providerDeviceCountLimit != null) {
            return providerDeviceCountLimit;
        }

        return null;
    }

}
