/*
 * Serves provider-facing XML-RPC calls for managing subscriber accounts, their devices and the
 * tariffs bound to those devices. Each call first resolves the calling provider, account or device
 * through helpers inherited from the parent class, then reads or changes entities through the
 * Spring Data repositories. The results are wrapped in DTOs for the XML-RPC layer. Tariff
 * assignment is modelled as DeviceSubscription rows with start and stop dates, which later feed
 * both the available-tariff listing and the tariff history.
 */
package ru.elrinex.middleware.api.xmlrpc.provider;

import java.security.SecureRandom;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.xmlrpc.dto.AccountInfoDto;
import ru.elrinex.middleware.api.xmlrpc.dto.AccountInfoDtoWithDevices;
import ru.elrinex.middleware.api.xmlrpc.dto.AccountInfoDtoWithPin;
import ru.elrinex.middleware.api.xmlrpc.dto.AvailableTarifsInfoDto;
import ru.elrinex.middleware.api.xmlrpc.dto.StatusInfoDto;
import ru.elrinex.middleware.api.xmlrpc.dto.TarifHistoryItemDto;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.DeviceSubscriptionRepository;
import ru.elrinex.middleware.repository.TarifRepository;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.DeviceModelFactory;
import ru.elrinex.support.utils.TvipUtils;

@Service
public class ProviderXmlRpcServiceImpl extends AbstractProviderXmlRpcServiceImpl implements ProviderXmlRpcService {

    private static final Logger logger = LogManager.getLogger(ProviderXmlRpcServiceImpl.class);

    /**
     * Accepts four or more ASCII digits and nothing else, so "0123" and "123456" pass while "12a4"
     * and "123" fail.
     */
    private final Pattern PIN_CODE_PATTERN = Pattern.compile("^[0-9]{4,}$");
    /**
     * Used only to draw new PIN codes in createNewAccount.
     */
    private final Random random = new SecureRandom();

    protected final ConfigurationService configurationService;
    private final TarifRepository tarifRepository;
    private final DeviceSubscriptionRepository deviceSubscriptionRepository;
    private final DateProvider dateProvider;


    public ProviderXmlRpcServiceImpl(
            ConfigurationService configurationService,
            AccountRepository accountRepository,
            DeviceRepository deviceRepository,
            TarifRepository tarifRepository,
            DeviceSubscriptionRepository deviceSubscriptionRepository,
            DateProvider dateProvider) {
        super(accountRepository, deviceRepository);
        this.configurationService = configurationService;
        this.tarifRepository = tarifRepository;
        this.deviceSubscriptionRepository = deviceSubscriptionRepository;
        this.dateProvider = dateProvider;
    }

    @Override
    public List<AccountInfoDtoWithDevices> getAllAccounts() throws XmlRpcException {
        return getAllAccounts(false);
    }

    @Override
    public List<AccountInfoDtoWithDevices> getAllAccounts(boolean allowAccountsFromArchive) throws XmlRpcException {
        Provider provider = getProvider();
        List<AccountInfoDtoWithDevices> accountInfoDTOs = new ArrayList<>();
        List<Account> accounts = accountRepository.findByProvider(provider);
        for (Account account : accounts) {
            if (NumberUtils.isParsable(account.getLogin())) {
                accountInfoDTOs.add(new AccountInfoDtoWithDevices(account, true));
            }
        }
        return accountInfoDTOs;
    }

    @Override
    public List<AccountInfoDtoWithDevices> getAccountsByProviderId(Integer login) throws XmlRpcException {
        return getAccountsByProviderId(login, false);
    }

    @Override
    public List<AccountInfoDtoWithDevices> getAccountsByProviderId(Integer login, boolean allowAccountsFromArchive) throws XmlRpcException {
        Provider provider = getProvider();
        List<AccountInfoDtoWithDevices> accountInfoDTOs = new ArrayList<>();
        List<Account> accounts = accountRepository.findByProviderLogin(provider, login.toString());

        for (Account account : accounts) {
            if (NumberUtils.isParsable(account.getLogin())) {
                accountInfoDTOs.add(new AccountInfoDtoWithDevices(account, true));
            }
        }

        return accountInfoDTOs;
    }

    @Override
    public boolean changePin(Integer accountId, String newPin) throws XmlRpcException {

        Account account = getAccount(accountId);
        Matcher m = PIN_CODE_PATTERN.matcher(newPin);
        if (!m.matches()) {
            throw new XmlRpcException(916, "PIN-код должен состоять из 4-х цифр");
        }

        String newPinMd5 = TvipUtils.md5(newPin);
        account.setPassword(newPinMd5);
        accountRepository.save(account);

        logger.debug("Pin code changed.");
        return true;
    }

    @Override
    public AccountInfoDtoWithPin createNewAccount(Integer login, Integer cliType, String fullName, String contractInfo, String address) throws XmlRpcException {

        Provider provider = getProvider();

        // nextInt(10000) yields 0 to 9999, and %04d pads it to four digits. For example, 7 becomes
        // "0007", which also satisfies PIN_CODE_PATTERN.
        String pinCode = String.format("%04d", random.nextInt(10000));
        String password = TvipUtils.md5(pinCode);

        Account account = new Account();
        account.setProvider(provider);
        account.setLogin(login.toString());
        account.setContractInfo(contractInfo);
        account.setMainAddress(address);
        account.setFullname(fullName);
        account.setPassword(password);
        account.setEnabled(true);

        String accountLogin = account.getLogin();
        // Duplicate logins are detected case-insensitively within the same provider. The check is
        // skipped when the provider is null.
        if (StringUtils.isNotEmpty(accountLogin) && provider != null
                && accountRepository.countByLoginIgnoreCaseAndProvider(accountLogin, provider) > 0) {
            throw new XmlRpcException(1020, "Общая ошибка при создании абонента: повтор логина");
        }

        Account savedAccount = accountRepository.save(account);
        // A saved entity without an id is treated as a failed insert, reusing the same error code
        // as the duplicate-login case.
        if (savedAccount.getId() == null) {
            throw new XmlRpcException(1020, "Общая ошибка при создании абонента");
        }

        logger.debug("Account created.");
        // The plain PIN leaves the service only here; afterwards just its hash exists on the
        // account.
        return new AccountInfoDtoWithPin(savedAccount, pinCode);
    }

    @Override
    public Integer addDevice(Integer accountId, String uniqueId) throws XmlRpcException {
        Provider provider = getProvider();
        Account account = getAccount(accountId);

        Device device = deviceRepository.findByUniqueId(uniqueId);

        if (device == null) {
            device = DeviceModelFactory.create(account, provider, uniqueId);
            return deviceRepository.save(device).getId();

        } else {
            if (device.getAccount() == null) {
                device.setAccount(account);
                return deviceRepository.save(device).getId();
            }
        }

        return device.getId();
    }

    @Override
    public boolean removeDevice(Integer deviceId) throws XmlRpcException {

        Device device = getDevice(deviceId);
        // The device is resolved first, so the delete uses the id of an entity the lookup actually
        // found.
        deviceRepository.deleteById(device.getId());
        logger.debug("Device {} deleted, ", deviceId);
        return true;
    }

    @Override
    public AvailableTarifsInfoDto getAvailableTarifsForDevice(Integer deviceId) throws XmlRpcException {
        Device device = getDevice(deviceId);
        // The provider's enabled tariffs are appended with the enabled tariffs that have no
        // provider. The second list is added onto the list returned by the repository.
        List<Tarif> availableTarifs = tarifRepository.findByProviderAndEnabled(device.getProvider(), true);
        availableTarifs.addAll(tarifRepository.findByProviderIsNullAndEnabled(true));

        List<DeviceSubscription> deviceSubscriptions = device.getDeviceSubscriptions();
        List<Tarif> actualTarifs = new ArrayList<>();

        for (DeviceSubscription deviceSubscription : deviceSubscriptions) {
            // Only subscriptions that report themselves active contribute their tariff to the
            // "actual" list.
            if (deviceSubscription.checkIsActive()) {
                actualTarifs.add(deviceSubscription.getTarif());
            }
        }

        return new AvailableTarifsInfoDto(availableTarifs, actualTarifs);
    }

    @Override
    public boolean setTarifsForDevice(Integer deviceId, List<Integer> tarifIds, Date dateFrom) throws XmlRpcException {

        // A null or empty id list returns false before the device is looked up, so existing
        // subscriptions stay untouched.
        if (tarifIds == null || tarifIds.isEmpty()) {
            logger.debug("No new tariff ids assigned");
            return false;
        }

        Device device = getDevice(deviceId);
        List<Tarif> availableTarifs = tarifRepository.findByProviderAndEnabled(device.getProvider(), true);
        availableTarifs.addAll(tarifRepository.findByProviderIsNullAndEnabled(true));

        Map<Integer, Tarif> availableTarifsHolder = new HashMap<>();
        for (Tarif availableTarif : availableTarifs) {
            availableTarifsHolder.put(availableTarif.getId(), availableTarif);
        }

        // Requested ids are kept only when they belong to an enabled tariff of the device's
        // provider or to a global one. Unknown or disallowed ids are logged and skipped rather
        // than failing the call.
        List<Tarif> appliedTarifs = new ArrayList<>();
        for (Integer tarifId : tarifIds) {
            if (availableTarifsHolder.containsKey(tarifId)) {
                appliedTarifs.add(availableTarifsHolder.get(tarifId));

            } else {
                logger.warn("Tarif with id {} won't be added because is absent, disabled or not allowed for provider.", tarifId);
            }
        }

        List<DeviceSubscription> deviceSubscriptions = device.getDeviceSubscriptions();
        List<DeviceSubscription> toDeleteList = new ArrayList<>();
        List<DeviceSubscription> toUpdateList = new ArrayList<>();

        for (DeviceSubscription deviceSubscription : deviceSubscriptions) {
            Tarif tarif = deviceSubscription.getTarif();

            // Subscriptions that have not started yet are always scheduled for deletion, even when
            // their tariff is requested again. A requested tariff is then recreated below,
            // starting at dateFrom.
            if (deviceSubscription.checkIsFuture()) {
                toDeleteList.add(deviceSubscription);
                continue;
            }

            // Worked example: active tariffs A and B, requested A and D. A stays and is removed
            // from the pending list, B is stopped one second before dateFrom, and D gets a new
            // subscription starting at dateFrom. Matching uses contains and remove, so it depends
            // on Tarif equality.
            if (deviceSubscription.checkIsActive(dateFrom)) {
                if (!appliedTarifs.contains(tarif)) {
                    deviceSubscription.setStop(dateProvider.getDatetimeWithInterval(dateFrom, -1, ChronoUnit.SECONDS));
                    toUpdateList.add(deviceSubscription);
                } else {
                    appliedTarifs.remove(tarif);
                }
            }
        }


        for (Tarif appliedTarif : appliedTarifs) {
            DeviceSubscription deviceSubscription = new DeviceSubscription();
            deviceSubscription.setDevice(device);
            deviceSubscription.setStart(dateFrom);
            deviceSubscription.setTarif(appliedTarif);
            toUpdateList.add(deviceSubscription);
        }

        // Closed and new subscriptions are saved before future ones are deleted by id.
        deviceSubscriptionRepository.saveAll(toUpdateList);
        toDeleteList.forEach(toDeleteEntry -> deviceSubscriptionRepository.deleteById(toDeleteEntry.getId()));

        logger.debug("New tariffs added.");
        return true;
    }

    @Override
    public StatusInfoDto getAccountStatusInfo(Integer accountId, boolean allowStatusHistory) throws XmlRpcException {
        Account account = getAccount(accountId);
        return new StatusInfoDto(account);
    }

    @Override
    public boolean setAccountStatus(Integer accountId, Integer newStatusTypeId, Date date) throws XmlRpcException {

        Account account = getAccount(accountId);

        // Only a real state change is applied. Disabling an already disabled account, or any
        // status id other than the two known ones, returns false without saving.
        if (account.isEnabled() && newStatusTypeId.equals(AccountInfoDto.ACCOUNT_DISABLED_STATUS_ID)) {
            account.setEnabled(false);

        } else if (!account.isEnabled() && newStatusTypeId.equals(AccountInfoDto.ACCOUNT_ENABLED_STATUS_ID)) {
            account.setEnabled(true);

        } else {
            return false;
        }

        accountRepository.save(account);
        logger.debug("Status updated for account {}", accountId);
        return true;
    }

    @Override
    public List<TarifHistoryItemDto> getTarifsHistoryForDevice(Integer deviceId) throws XmlRpcException {

        Device device = getDevice(deviceId);

        // Every subscription becomes a history item, including past and future ones. The items are
        // ordered by start date ascending, which never meets a null because the DTO replaces a
        // missing start with the current time.
        List<TarifHistoryItemDto> tarifHistoryItemDtos = device.getDeviceSubscriptions().stream()
                .map(TarifHistoryItemDto::new)
                .sorted((o1, o2) -> o1.set_date_start.compareTo(o2.set_date_start))
                .collect(Collectors.toList());

        return tarifHistoryItemDtos;
    }
}
