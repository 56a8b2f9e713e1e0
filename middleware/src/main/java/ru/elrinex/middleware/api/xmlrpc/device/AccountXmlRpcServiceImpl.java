/*
 * Exposes account-level XML-RPC operations: reading account info, binding the calling device and
 * issuing its auth key, unbinding a device, and changing the PIN. Each operation first resolves
 * the caller's account from a legacy auth key through authenticateAsAccount. That lookup can
 * consult the device authentication already in the Spring security context, then replaces it with
 * an account token for the rest of the request. Three operations call getDeviceAnonymousAllowed
 * before this replacement happens.
 */
package ru.elrinex.middleware.api.xmlrpc.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.xmlrpc.dto.AccountInfoDtoWithDevices;
import ru.elrinex.middleware.api.xmlrpc.exception.XmlRpcAccountAuthKeyException;
import ru.elrinex.middleware.api.xmlrpc.exception.XmlRpcDeviceBelongsToOtherAccountException;
import ru.elrinex.middleware.api.xmlrpc.exception.XmlRpcNotFoundException;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Role;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.security.token.AccountAuthenticationToken;
import ru.elrinex.middleware.security.token.RemoteDeviceAuthenticationToken;
import ru.elrinex.middleware.services.auth.DeviceAuthenticationService;
import ru.elrinex.middleware.services.device.DeviceManagementService;
import ru.elrinex.middleware.services.device.RemoteDevice;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.support.utils.TvipUtils;

@Service
public class AccountXmlRpcServiceImpl extends AbstractXmlRpcService implements AccountXmlRpcService {

    private static final Logger logger = LogManager.getLogger(AccountXmlRpcServiceImpl.class);

    private final AccountRepository accountRepository;

    @Autowired
    public AccountXmlRpcServiceImpl(ConfigurationService configurationService, DeviceAuthenticationService deviceAuthenticationService,
                                    RemoteDeviceService remoteDeviceService, DeviceRepository deviceRepository,
                                    DeviceManagementService deviceManagementService, AccountRepository accountRepository) {
        // The base class receives the shared services; configurationService, remoteDeviceService,
        // deviceRepository and deviceManagementService used below come from it.
        super(configurationService, deviceAuthenticationService, remoteDeviceService, deviceRepository, deviceManagementService);
        this.accountRepository = accountRepository;
    }

    /**
     * Gathers accounts matching the key by login, plus by local id when the configuration allows.
     * Zero matches fails, one match wins, and several are narrowed to the account bound to the
     * requesting device's unique id.
     */
    private AccountAuthenticationToken authenticateAsAccount(String accountAuthKey) throws XmlRpcException {
        List<Account> accounts = new ArrayList<>();
        List<Account> suitableAccounts = accountRepository.findByLegacyAuthKeyAndLogin(accountAuthKey);
        if(suitableAccounts != null && !suitableAccounts.isEmpty()) {
            accounts.addAll(suitableAccounts);
        }
        // An account found by both lookups is added twice, so accounts.size() becomes 2 and even a
        // single real match goes through the device check below.
        if(configurationService.isAllowAuthenticationInOtherProvider()){
            List<Account> extraSuitableAccounts = accountRepository.findByLegacyAuthKeyAndLocalId(accountAuthKey);
            if(extraSuitableAccounts != null && !extraSuitableAccounts.isEmpty()){
                accounts.addAll(extraSuitableAccounts);
            }
        }
        Account currentAccount = null;
        if (accounts.isEmpty()) {
            throw new XmlRpcAccountAuthKeyException("Account not found");
        }else if (accounts.size() == 1) {
            currentAccount = accounts.get(0);
        } else {
            // Several accounts match: pick the one the requesting device is bound to
            Authentication remoteDeviceToken = SecurityContextHolder.getContext().getAuthentication();
            String uniqueId = null;
            // A missing token or a token of another type leaves uniqueId null, which ends in the
            // same credentials error.
            if (remoteDeviceToken == null) {
                logger.error("No authentication information available - authentication token is null.");
            } else if (remoteDeviceToken instanceof RemoteDeviceAuthenticationToken) {
                RemoteDevice remoteDevice = ((RemoteDevice) remoteDeviceToken.getPrincipal());
                uniqueId = remoteDevice.getUniqueId();
            }
            if (uniqueId == null) {
                logger.error("No unique id was got from device request authorization.");
                throw new XmlRpcAccountAuthKeyException("Unable to find account with presented credentials.");
            } else {
                // Maps each device unique id to its owning account. If two matched accounts list
                // the same unique id, the later put wins, so local-id matches override login
                // matches. For example, login account A and local-id account B both holding device
                // X map X to B.
                Map<String, Account> accountsHolder = new HashMap<>();
                for (Account account : accounts) {
                    for (Device device : account.getDevices()) {
                        accountsHolder.put(device.getUniqueId(), account);
                    }
                }
                // The requesting device must belong to one of the matched accounts; otherwise the
                // ambiguity cannot be resolved.
                if (!accountsHolder.containsKey(uniqueId)) {
                    logger.warn("Found {} accounts for presented credentials", accounts.size());
                    throw new XmlRpcAccountAuthKeyException("Unable to find account with presented credentials.");
                } else {
                    currentAccount = accountsHolder.get(uniqueId);
                }
            }
        }
        // The account token replaces the device authentication in the context, so later reads of
        // the context in this request see the account, not the device.
        AccountAuthenticationToken token = new AccountAuthenticationToken(currentAccount,
                AuthorityUtils.createAuthorityList(Role.ROLE_ACCOUNT_AUTHORIZED.name()));
        token.setAuthenticated(true);
        SecurityContextHolder.getContext().setAuthentication(token);
        return token;
    }

    @Override
    public AccountInfoDtoWithDevices getInfo(String accountAuthKey) throws XmlRpcException {
        Account account = authenticateAsAccount(accountAuthKey).getPrincipal();
        return new AccountInfoDtoWithDevices(account);
    }

    @Override
    public String getDeviceAuthKey(String accountAuthKey, String deviceType, String deviceUniqueId) throws XmlRpcException {
        // The device is fetched before authenticateAsAccount swaps the context authentication.
        Device device = getDeviceAnonymousAllowed();
        Account account = authenticateAsAccount(accountAuthKey).getPrincipal();
        // An unbound device or one already on this account passes; a device on another account is
        // rebound only when configuration allows.
        if(device.getAccount() != null && !account.equals(device.getAccount())){
            if(!configurationService.isRebindingDeviceFromOtherAccountAllowed()) {
                throw new XmlRpcDeviceBelongsToOtherAccountException("Device " + device.getId() + " is already binded to account " + account.getId() + ". Rebinding is disabled");
            }
        }
        device.setAccount(account);

        // A fresh key is generated and saved on every call, so each call replaces the device's
        // stored auth key.
        String deviceAuthKey = remoteDeviceService.generateDeviceAuthKey(device);
        device.setAuthkey(deviceAuthKey);
        deviceRepository.save(device);

        return deviceAuthKey;
    }

    @Override
    public boolean removeDevice(String accountAuthKey, Integer deviceId) throws XmlRpcException {
        // The return value is discarded; the call runs before the context authentication is
        // replaced.
        getDeviceAnonymousAllowed();
        Account account = authenticateAsAccount(accountAuthKey).getPrincipal();
        // An unknown id raises a not-found error before any ownership check.
        Device device = deviceRepository.findById(deviceId)
                .orElseThrow(() -> new XmlRpcNotFoundException("Device " + deviceId + " not found"));
        // A device with no account also fails this check, because account is non-null.
        if (!account.equals(device.getAccount())) {
            throw new XmlRpcDeviceBelongsToOtherAccountException("Device " + device.getId() + " binded to account " + account.getId());
        }
        // Credential cleanup is delegated, and the method reports true whenever it returns
        // normally.
        deviceManagementService.cleanDeviceCredentials(device);
        return true;
    }

    @Override
    public boolean changePin(String accountAuthKey, String newPin) throws XmlRpcException {
        getDeviceAnonymousAllowed();
        Account account = authenticateAsAccount(accountAuthKey).getPrincipal();
        // The password field stores the TvipUtils.md5 result of the new PIN rather than the PIN
        // itself, and no check is made on the PIN's format or length.
        account.setPassword(TvipUtils.md5(newPin));
        accountRepository.save(account);
        return true;
    }
}
