/*
 * Handles device authentication and binding: it checks login credentials against accounts, binds a
 * device to an account and provider, regenerates its keys and runs a token-based activation flow.
 * Activation state lives in a cache that maps a device's unique id to its current token and each
 * token to an ActivationDeviceInfo. processActivation issues a token, approveActivation later
 * stores the chosen account under it, and the next processActivation call with that token
 * registers the device. Registration first resolves an account through getAccountWithCredentials,
 * then checks provider-change rules before updateDevice persists the device.
 */
package ru.elrinex.middleware.services.auth;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.annotation.CheckForNull;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.tvipapi.exception.TvipApiIncorrectCredentialsException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiNotFoundException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiProviderDisabledException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiRegistrationFailedException;
import ru.elrinex.middleware.api.tvipapi.result.ActivationResult;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.cache.DeviceActivationCacheRepository;
import ru.elrinex.middleware.services.RegisterRequestLimitService;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.cache.entity.ActivationDeviceInfo;
import ru.elrinex.support.utils.TvipUtils;
import ru.elrinex.tms.api.tvipapi.response.auth.RegisterResponse;

@Service
public class AuthService {
    private final Logger logger = LogManager.getLogger(AuthService.class);

    private final AccountRepository accountRepository;
    private final DeviceRepository deviceRepository;
    private final ProviderRepository providerRepository;

    private final ConfigurationService configurationService;
    private final DateProvider dateProvider;

    /**
     * Holds two mappings used together: device unique id to its current activation token, and
     * token to ActivationDeviceInfo.
     */
    private final DeviceActivationCacheRepository deviceActivationCacheRepository;
    /**
     * Used only to answer request-limit checks and remaining wait time by key.
     */
    private final RegisterRequestLimitService authRequestDelayService;
    private final RemoteDeviceService remoteDeviceService;

    public AuthService(AccountRepository accountRepository,
                       DeviceRepository deviceRepository,
                       ProviderRepository providerRepository,
                       ConfigurationService configurationService,
                       DateProvider dateProvider,
                       DeviceActivationCacheRepository deviceActivationCacheRepository,
                       RegisterRequestLimitService authRequestDelayService,
                       RemoteDeviceService remoteDeviceService
    ) {
        this.accountRepository = accountRepository;
        this.providerRepository = providerRepository;
        this.deviceRepository = deviceRepository;
        this.configurationService = configurationService;
        this.dateProvider = dateProvider;
        this.deviceActivationCacheRepository = deviceActivationCacheRepository;
        this.authRequestDelayService = authRequestDelayService;
        this.remoteDeviceService = remoteDeviceService;
    }

    /**
     * Returns ActivationDeviceInfo by token
     *
     * @param activationToken String
     * @return ActivationDeviceInfo
     */
    public ActivationDeviceInfo getActivation(String activationToken) {
        return deviceActivationCacheRepository.getActivationDeviceInfo(activationToken);
    }

    /**
     * Save info including accountId in cache after making a user account selection
     * during device activation
     */
    public void approveActivation(Device device, Account account, String activationToken, Date tokenExpiredDate) {
        // Stores info under the token that now carries the account id, which is what lets the next
        // processActivation call with this token go on to register the device; the caller supplies
        // the expiry date.
        deviceActivationCacheRepository.addActivationDeviceInfo(activationToken,
                new ActivationDeviceInfo(device.getId(), tokenExpiredDate, account.getId()));
    }


    /**
     * Makes decision about device activation status
     * <p>
     * Returns ActivationResult object with info
     * about status of device activation
     *
     * @param device                 device to activate
     * @param rootUrl                root url used to build the activation url
     * @param activationTokenFromRTV token that was earlier generated and returned in response to
     *                               an activation request. Can be <b>null</b>
     * @return ActivationResult with generated activation url for new token.
     */
    public ActivationResult processActivation(Device device,
                                              String rootUrl,
                                              String activationTokenFromRTV) {
        String deviceId = device.getUniqueId();
        String existActivationToken = deviceActivationCacheRepository.getActivationToken(deviceId);

        // remove ActivationDeviceInfo from cache if returned token doesn't coincide with cached one
        if (existActivationToken != null
                && (StringUtils.isEmpty(activationTokenFromRTV)
                || !existActivationToken.equals(activationTokenFromRTV))) {
            deviceActivationCacheRepository.removeActivationDeviceInfo(existActivationToken);
        }

        // try to get activation info
        ActivationDeviceInfo activationDeviceInfo = null;
        // Info is looked up only when the incoming token matches this device's cached token, so a
        // token cached for another device is not honoured here.
        if (StringUtils.isNotEmpty(activationTokenFromRTV) &&
                existActivationToken != null &&
                existActivationToken.equals(activationTokenFromRTV)) {
            activationDeviceInfo = deviceActivationCacheRepository.getActivationDeviceInfo(activationTokenFromRTV);
        }

        // remove activationDeviceInfo if activation time is expired
        if (activationDeviceInfo != null &&
                isActivationTokenExpired(activationDeviceInfo.getTokenExpiredDate())) {
            deviceActivationCacheRepository.removeActivationDeviceInfo(activationTokenFromRTV);
            activationDeviceInfo = null;
        }

        String newActivationToken = null;
        boolean isRegistrationCompleted = false;

        if (activationDeviceInfo == null) {
            // generate new token if activation info doesn't exist
            newActivationToken = generateNewActivationToken(deviceId, device.getId());
        } else {

            // get accountId ID from current activation info
            Integer activatedAccountId = activationDeviceInfo.getAccountId();
            // A null account id means no account has been chosen for this token yet, so the same
            // token is handed back and the device keeps waiting.
            if (activatedAccountId != null) {
                // find local user account that has been selected by end-user
                Optional<Account> account = accountRepository.findById(activatedAccountId);
                // A chosen account that no longer exists, or whose provider is disabled, ends the
                // call with an exception rather than a result.
                if (account.isEmpty()) {
                    throw new TvipApiNotFoundException("Account not found");
                }

                if (!account.get().getProvider().getEnabled()) {
                    throw new TvipApiProviderDisabledException("Provider " + account.get().getProvider().getId() + " is disabled.");
                }

                // Uses the private overload with forceDeviceProvider false, so provider-change
                // rules apply as for a login without an explicit provider.
                RegisterResponse registerResponse = registerWithCredentials(device, account.get());
                isRegistrationCompleted = registerResponse.token != null;
                // On success both cache mappings are cleared so the token cannot be reused; on a
                // null token the same activation token is returned so the device can retry.
                if (isRegistrationCompleted) {
                    deviceActivationCacheRepository.removeActivationDeviceInfo(activationTokenFromRTV);
                    deviceActivationCacheRepository.removeActivationToken(deviceId);
                } else {
                    newActivationToken = activationTokenFromRTV;
                }
            } else {
                newActivationToken = activationTokenFromRTV;
            }
        }

        // A completed registration returns early without building an activation url.
        if (isRegistrationCompleted) {
            return new ActivationResult(true);
        }

        String newActivationUrl = null;
        if (StringUtils.isNotEmpty(newActivationToken)) {
            newActivationUrl = generateActivationUrl(rootUrl, newActivationToken);
        }
        return new ActivationResult(newActivationToken, newActivationUrl);
    }

    /**
     * Looks up by the device's own provider, with the cross-provider fallback allowed.
     */
    public Account getAccountWithCredentials(Device device, String accountLogin, String accountPassword) {
        return getAccountWithCredentials(device, accountLogin, accountPassword, null);
    }

    public Account getAccountWithCredentials(Device device, String accountLogin, String accountPassword, Integer providerId) {
        Provider deviceProvider;

        // Returns auth error if incorrect providerId is passed
        if (providerId != null) {
            final Optional<Provider> provider = providerRepository.findById(providerId);
            if (provider.isEmpty()) {
                logger.error("Not found provider: {}.", providerId);
                throw new TvipApiNotFoundException("Not found provider: " + providerId);
            }
            // An explicit provider must also be listed for display; a hidden one is reported as
            // incorrect credentials rather than not found.
            if (!provider.get().isDisplayInProviderList()) {
                logger.error("Not available provider: {}.", providerId);
                throw new TvipApiIncorrectCredentialsException("Not available provider: " + providerId);
            }
            deviceProvider = provider.get();
        } else {
            deviceProvider = device.getProvider();
        }

        // The password is hashed with TvipUtils.md5 before lookup, so the repository matches on
        // the hash, not the plain text.
        Account account = accountRepository.findByProviderLoginPassword(
                deviceProvider,
                accountLogin,
                TvipUtils.md5(accountPassword)
        );

        // The cross-provider fallback runs only without an explicit provider and only when the
        // config allows it. It accepts a match only when exactly one account anywhere has this
        // login and password; zero or several matches leave account null and end in incorrect
        // credentials.
        if (account == null && providerId == null && configurationService.isAllowAuthenticationInOtherProvider()) {
            List<Account> matchedAccounts = accountRepository.findByLoginPassword(accountLogin, TvipUtils.md5(accountPassword));
            if (matchedAccounts.size() == 1) {
                account = matchedAccounts.get(0);
            }
        }

        if (account == null) {
            logger.error("Incorrect credentials, {}, login: {}.", deviceProvider, accountLogin);
            throw new TvipApiIncorrectCredentialsException("Incorrect credentials, device provider: " + (deviceProvider == null ? "null" : deviceProvider.getId()) + ", login: " + accountLogin);
        }

        // Accounts found by the fallback can come from any provider, so the account's own provider
        // is checked here for existence and enabled state.
        Provider accountProvider = account.getProvider();
        if (accountProvider == null) {
            logger.error("Not found provider for login: {}.", accountLogin);
            throw new TvipApiNotFoundException("Not found provider for login: " + accountLogin);
        }

        if (!accountProvider.getEnabled()) {
            logger.error("Account {} is disabled.", accountProvider);
            throw new TvipApiProviderDisabledException("Account provider " + accountProvider.getId() + " is disabled.");
        }

        Account deviceAccount = device.getAccount();

        // rebind is disabled in config and device already attached to another account.
        if (
                deviceAccount != null &&
                        !account.equals(deviceAccount) &&
                        !configurationService.isRebindingDeviceFromOtherAccountAllowed()) {

            logger.error("{} is already bound to {}. Rebinding to {} is disabled", device, deviceAccount, account);
            throw new TvipApiIncorrectCredentialsException("Device " + device.getId() + " is already bound to account " + account.getId() + ". Rebinding is disabled");
        }

        return account;
    }

    /**
     * An explicit providerId turns on forceDeviceProvider, which relaxes the provider-change check
     * for devices already bound to an account.
     */
    public RegisterResponse registerWithCredentials(Device device,
                                                    String accountLogin,
                                                    String accountPassword,
                                                    Integer providerId
    ) {

        Account account = getAccountWithCredentials(device, accountLogin, accountPassword, providerId);
        return registerWithCredentials(device, account, providerId != null);
    }

    private RegisterResponse registerWithCredentials(Device device,
                                                     Account account) {

        return registerWithCredentials(device, account, false);
    }

    private RegisterResponse registerWithCredentials(Device device, Account account, boolean forceDeviceProvider) {
        Provider deviceProvider = device.getProvider();
        Account deviceAccount = device.getAccount();
        Provider accountProvider = account.getProvider();

        // rebind of provider is disabled in config and device already attached to another account.
        if (
                (deviceProvider != null && !deviceProvider.equals(accountProvider)) &&
                        (
                                !configurationService.isChangeDeviceProviderAllowed() ||
                                        deviceAccount != null
                        ) &&
                        (
                                !configurationService.isChangeDeviceProviderAllowed() ||
                                        (deviceAccount == null || !forceDeviceProvider)
                        ) &&
                        !(configurationService.isForceChangeDeviceProviderAllowed())
        ) {
            logger.error("{} can not be attached to {}. Rebinding from {} to {} not allowed. Config: allow change - {}, allow change forced - {}", device, account, deviceProvider, accountProvider, configurationService.isChangeDeviceProviderAllowed(), configurationService.isForceChangeDeviceProviderAllowed());
            throw new TvipApiRegistrationFailedException("Device " + device.getId() + " can not be attached to account " + account.getId() + ".");
        }

        // bind device to new account
        updateDevice(device, true, account, accountProvider);

        // The response carries the keys as updateDevice left them on the device.
        return new RegisterResponse(device.getAuthkey(), device.getMediaKey());
    }

    public void updateDevice(Device device, boolean updateMediaKey) {
        updateDevice(device, updateMediaKey, null, null);
    }

    public void updateDevice(Device device, boolean updateMediaKey, @CheckForNull Account account, @CheckForNull Provider accountProvider) {
        // The auth key is generated when missing, or on every update for device types that allow
        // it. Its generator sees the device before the new provider and account are applied, while
        // the media key generator below sees them after.
        if (device.getAuthkey() == null || isAuthKeyChangeEnabledByDeviceType(device)) {
            // generate new auth key
            device.setAuthkey(remoteDeviceService.generateDeviceAuthKey(device));
            logger.warn("Auth key updated for {}.", device);
        }

        if (accountProvider != null) {
            device.setProvider(accountProvider);
        }

        if (account != null) {
            device.setAccount(account);
        }

        if (updateMediaKey) {
            device.setMediaKey(remoteDeviceService.generateDeviceMediaKey(device));
        }

        // Persists the device whether or not anything changed.
        deviceRepository.save(device);
        logger.warn("{} has been updated.", device);
    }

    public boolean quickBindProcedureAllowed(Device device) {
        return quickBindProcedureAllowed(device, device.getProvider());
    }

    public boolean quickBindProcedureAllowed(Device device, Provider provider) {
        // Quick bind needs the provider and the device type both to allow it and the device to be
        // bound to an account already; any null along the way gives false.
        return provider != null && device != null &&
                provider.isAllowQuickDeviceBind() &&
                device.getDeviceType() != null &&
                device.getDeviceType().getAllowQuickDeviceBind() &&
                device.getAccount() != null;
    }

    public boolean isAuthKeyChangeEnabledByDeviceType(Device device) {
        DeviceType deviceType = device.getDeviceType();
        List<String> disabledDeviceTypeNames = new ArrayList<>();

        disabledDeviceTypeNames.add("browser");
        disabledDeviceTypeNames.add("android");
        disabledDeviceTypeNames.add("samsung");
        disabledDeviceTypeNames.add("tizen");
        disabledDeviceTypeNames.add("webos");
        disabledDeviceTypeNames.add("weebos");
        disabledDeviceTypeNames.add("lg");

        // Device types matched case-insensitively against this list keep their auth key; for
        // example, "Android" lowercases to "android" and returns false. A missing type or type
        // name also returns false, so such devices only get a key when they have none.
        return deviceType != null &&
                deviceType.getDeviceType() != null &&
                !disabledDeviceTypeNames.contains(deviceType.getDeviceType().toLowerCase());
    }

    public boolean isRequestAllowed(String key) {
        return authRequestDelayService.isRequestAllowed(key);
    }

    public long getTimeLeft(String key) {
        return authRequestDelayService.getTimeLeft(key);
    }

    private String generateNewActivationToken(String deviceId, Integer deviceInternalId) {
        String newActivationToken;
        // Keeps drawing tokens until one has no info in the cache. It then stores the info with a
        // fresh expiry and records the token against the device's unique id, so the next
        // processActivation can find it.
        while (true) {
            newActivationToken = remoteDeviceService.generateActivationToken();
            if (deviceActivationCacheRepository.getActivationDeviceInfo(newActivationToken) == null) {
                break;
            }
        }
        deviceActivationCacheRepository.addActivationDeviceInfo(newActivationToken,
                new ActivationDeviceInfo(deviceInternalId, getTokenExpiredDate()));
        deviceActivationCacheRepository.addActivationToken(deviceId, newActivationToken);
        return newActivationToken;
    }

    private Date getTokenExpiredDate() {

        // The lifetime is read from configuration in minutes; for example, a lifetime of 15 gives
        // now plus 15 minutes.
        return dateProvider.getDatetimeNowWithInterval(configurationService.getActivationTokenLifetime(), ChronoUnit.MINUTES);
    }

    private String generateActivationUrl(String rootUrl, String activationToken) {

        // Plain concatenation: rootUrl R and token T give R + "/activate/?token=" + T, with no
        // escaping of the token.
        return String.join("", rootUrl, "/activate/?token=", activationToken);
    }

    private boolean isActivationTokenExpired(Date expiredDate) {

        // Uses strictly after, so a token is still valid at the exact expiry instant.
        return dateProvider.getNow().after(expiredDate);
    }
}
