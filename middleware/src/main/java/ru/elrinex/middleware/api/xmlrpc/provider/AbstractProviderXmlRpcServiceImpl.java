/*
 * Loads accounts and devices by id and lets the caller have them only if the owner's provider is
 * the calling provider, or if the caller is a global administrator. getAccount and getDevice both
 * pass through isAllowed, which asks ProviderAuthenticationResolver on every call.
 */
package ru.elrinex.middleware.api.xmlrpc.provider;

import java.util.Objects;

import org.apache.xmlrpc.XmlRpcException;

import ru.elrinex.middleware.api.xmlrpc.exception.XmlRpcNotFoundException;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;

/**
 * Base of the billing handler. The caller reaches only its own provider's accounts and devices;
 * a global administrator reaches all. Helpers stay protected, as every public method is callable.
 */
public abstract class AbstractProviderXmlRpcServiceImpl {

    protected final AccountRepository accountRepository;
    protected final DeviceRepository deviceRepository;

    protected AbstractProviderXmlRpcServiceImpl(AccountRepository accountRepository, DeviceRepository deviceRepository) {
        this.accountRepository = accountRepository;
        this.deviceRepository = deviceRepository;
    }

    /**
     * The calling provider; null for a global administrator.
     */
    protected Provider getProvider() {
        // This is read again on each call, never cached in the instance.
        return ProviderAuthenticationResolver.getProvider();
    }

    protected Account getAccount(Integer accountId) throws XmlRpcException {
        // A null id skips the repository, because Spring Data's findById throws
        // IllegalArgumentException on null.
        Account account = accountId == null ? null : accountRepository.findById(accountId).orElse(null);
        // A missing account and another provider's account raise the same fault, so a caller
        // cannot tell whether a foreign id exists.
        if (account == null || !isAllowed(account.getProvider())) {
            throw new XmlRpcNotFoundException("Account " + accountId + " not found");
        }
        return account;
    }

    protected Device getDevice(Integer deviceId) throws XmlRpcException {
        Device device = deviceId == null ? null : deviceRepository.findById(deviceId).orElse(null);
        // Devices follow the same rule as accounts: a null id, a missing device and a foreign
        // device all give 404.
        if (device == null || !isAllowed(device.getProvider())) {
            throw new XmlRpcNotFoundException("Device " + deviceId + " not found");
        }
        return device;
    }

    private boolean isAllowed(Provider owner) {
        Provider provider = getProvider();
        // Caller provider 5 with owner 5 is allowed; caller 5 with owner 6, or with no owner, is
        // refused; a null caller (global administrator) is always allowed. Objects.equals also
        // copes with null ids.
        return provider == null || (owner != null && Objects.equals(provider.getId(), owner.getId()));
    }
}
