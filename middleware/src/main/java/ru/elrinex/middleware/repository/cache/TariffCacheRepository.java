/*
 * Works out which tariff hash applies to a device and which of its subscriptions grant access to a
 * channel. Hashes come from the entity cache storage under keys built by the key generator from
 * active tariff ids, a provider id, or a provider and device type; each miss calls the matching
 * refresh on the cache manager, whose return value is used directly. getTariffsHash picks the
 * source: subscriptions for an authorized device whose account is enabled, otherwise free tariffs
 * when allowed. The public methods run in a transaction.
 */
package ru.elrinex.middleware.repository.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.model.AbstractSubscription;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.util.cache.EntityCacheKeyGenerator;
import ru.elrinex.middleware.util.cache.EntityCacheManager;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;

@Component
public class TariffCacheRepository {
    private final static Logger logger = LogManager.getLogger(TariffCacheRepository.class);

    private final EntityCacheKeyGenerator entityCacheKeyGenerator;
    private final EntityCacheManager entityCacheManager;
    private final EntityCacheStorage entityCacheStorage;
    private final AccountRepository accountRepository;

    @Autowired
    public TariffCacheRepository(
            EntityCacheStorage entityCacheStorage,
            EntityCacheKeyGenerator entityCacheKeyGenerator,
            EntityCacheManager entityCacheManager,
            AccountRepository accountRepository
    ) {
        this.entityCacheStorage = entityCacheStorage;
        this.entityCacheKeyGenerator = entityCacheKeyGenerator;
        this.entityCacheManager = entityCacheManager;
        this.accountRepository = accountRepository;
    }

    /**
     * Returns device subscriptions followed by account subscriptions whose tariff has any channel
     * tag containing a channel with the given id; an unauthorized device always gets an empty
     * list. Subscriptions are not checked for being active here.
     */
    @Transactional
    public List<AbstractSubscription> getChannelSubscriptions(
            Device device,
            boolean authorized,
            Integer channelId
    ) {
        List<AbstractSubscription> subscriptions = new ArrayList<>();
        if (authorized) {
            subscriptions.addAll(device.getDeviceSubscriptions());
            Account account = device.getAccount();
            // A device without an account contributes only its own subscriptions.
            if (account != null) {
                subscriptions.addAll(account.getAccountSubscriptions());
            }
            // Example: a tariff whose tags list channels 3 and 8 keeps its subscription for
            // channelId 8 and drops it for 5.
            return subscriptions.stream().filter(subscription -> {
                return subscription.getTarif().getChannelTags().stream()
                        .map(ChannelTag::getChannels)
                        .flatMap(Collection::stream)
                        .anyMatch(channel -> channel.getId().equals(channelId));
            }).collect(Collectors.toList());
        }

        return subscriptions;
    }

    /**
     * Same as getTariffsHash with authorization on and free channels off, so the result is null
     * whenever the device's account check fails.
     */
    @Transactional
    public String getTariffsHashForAuthorizedDeviceOnly(Device device) {
        return getTariffsHash(device, true, false);
    }

    @Transactional
    public String getTariffsHash(Device device, boolean authorized, boolean freeChannelsAllowed) {
        String tariffsHash = null;
        // An authorized device whose account check fails falls through to the free channel path
        // below.
        if (authorized && device.checkAccountEnabled()) {
            tariffsHash = getTariffsHashByDeviceSubscriptions(device);
            // Account subscriptions are consulted only when the device subscriptions yield no
            // hash.
            if (tariffsHash == null) {
                Account account = device.getAccount();
                tariffsHash = getTariffsHashByAccountSubscriptions(account);
            }

            // Returns even when null, so an authorized device with an enabled account never falls
            // back to free tariffs.
            return tariffsHash;
        }

        // With freeChannelsAllowed false, a device that reaches this point gets null.
        if (freeChannelsAllowed) {
            tariffsHash = getTariffsHashByProviderAndDeviceType(device);
            // Provider-wide free tariffs are the fallback when the provider and device type lookup
            // gives nothing, including when either of them is null.
            if (tariffsHash == null) {
                tariffsHash = getTariffsHashByProvider(device.getProvider());
            }
        }

        return tariffsHash;
    }

    private String getTariffsHashByDeviceSubscriptions(Device device) {
        // The key is built from the active tariff ids alone, so the hash lookup depends on which
        // tariffs are active, not on the device itself.
        String deviceUniqueKey = entityCacheKeyGenerator.generateDeviceSubscriptionsKey(getDeviceSubscriptionActiveTariffIds(device.getDeviceSubscriptions()));
        String tariffsHash = entityCacheStorage.getTariffsHash(deviceUniqueKey);
        if (tariffsHash == null) {
            // On a miss the manager rebuilds the cache from the device and its returned hash is
            // used; a null here sends getTariffsHash on to the account.
            tariffsHash = entityCacheManager.refreshTariffsCacheByDeviceSubscriptions(device);
        }

        return tariffsHash;
    }

    /**
     * Loads the account by id and returns null when no such account exists.
     */
    @Transactional
    public String getTariffsHashByAccountSubscriptions(Integer accountId) {
        Optional<Account> account = accountRepository.findById(accountId);
        if (!account.isPresent()) {
            return null;
        }

        return getTariffsHashByAccountSubscriptions(account.get());
    }


    private String getTariffsHashByAccountSubscriptions(Account account) {
        String accountUniqueKey = entityCacheKeyGenerator.generateAccountSubscriptionsKey(getAccountSubscriptionActiveTariffIds(account.getAccountSubscriptions()));
        String tariffsHash = entityCacheStorage.getTariffsHash(accountUniqueKey);
        if (tariffsHash == null) {
            tariffsHash = entityCacheManager.refreshTariffsCacheByAccountSubscriptions(account);
        }

        return tariffsHash;
    }

    private String getTariffsHashByProvider(Provider provider) {
        if (provider == null) {
            return null;
        }
        String providerUniqueKey = entityCacheKeyGenerator.generateProviderFreeTariffKey(provider.getId());
        String tariffsHash = entityCacheStorage.getTariffsHash(providerUniqueKey);
        if (tariffsHash == null) {
            // Refreshes free tariffs for just this provider.
            tariffsHash = entityCacheManager.refreshTariffsCacheByProviders(Collections.singletonList(provider));
        }

        return tariffsHash;
    }

    private String getTariffsHashByProviderAndDeviceType(Device device) {
        DeviceType deviceType = device.getDeviceType();
        Provider provider = device.getProvider();
        // Both the device type and the provider are needed to build the key; otherwise null, and
        // getTariffsHash then tries the provider alone.
        if (deviceType == null || provider == null) {
            return null;
        }

        Integer deviceTypeId = deviceType.getId();
        Integer providerId = provider.getId();
        String providerFreeChannelUniqueKey = entityCacheKeyGenerator.generateProviderFreeChannelKey(providerId, deviceTypeId);
        String tariffsHash = entityCacheStorage.getTariffsHash(providerFreeChannelUniqueKey);
        if (tariffsHash == null) {
            // A miss refreshes from the provider's free channel items, passing null as the second
            // argument.
            tariffsHash = entityCacheManager.refreshTariffsCacheByProviderFreeChannels(provider.getProviderFreeChannelsItems(), null);
        }

        return tariffsHash;
    }

    /**
     * Keeps subscriptions that are active and have a tariff; ids stay in subscription order and
     * repeats are kept. Example: active A with tariff 4, inactive B with tariff 6 and active C
     * with no tariff give [4].
     */
    private List<Integer> getAccountSubscriptionActiveTariffIds(List<AccountSubscription> accountSubscriptions) {
        return accountSubscriptions.stream()
                .filter(subscription -> subscription.checkIsActive() && subscription.getTarif() != null)
                .map(AbstractSubscription::getTarif)
                .map(Tarif::getId)
                .collect(Collectors.toList());
    }

    /**
     * Same filter for device subscriptions, so both key kinds are built from ids chosen the same
     * way.
     */
    private List<Integer> getDeviceSubscriptionActiveTariffIds(List<DeviceSubscription> deviceSubscriptions) {
        return deviceSubscriptions.stream()
                .filter(subscription -> subscription.checkIsActive() && subscription.getTarif() != null)
                .map(AbstractSubscription::getTarif)
                .map(Tarif::getId)
                .collect(Collectors.toList());
    }
}
