/*
 * Reacts to domain events about devices, accounts, subscriptions, providers and tariffs. In
 * response it pushes refresh-channel-list commands to the affected devices, publishes CAS events,
 * updates the remote-device cache and keeps the device-account binding history. All handlers but
 * one are transactional listeners, so they run after the publishing transaction commits, and most
 * reload entities by the id in the event's SourceEntity, doing nothing when the row is gone.
 * "Online" means a lastOnline at or after the cutoff from getNowTimeForTimeslot. Direct calls
 * clear device credentials and list or count devices.
 */
package ru.elrinex.middleware.services.device;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.event.AccountSubscriptionDeleteEvent;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.cas.CasEventFactory;
import ru.elrinex.middleware.event.device.DeviceAccountChanged;
import ru.elrinex.middleware.event.device.DeviceDetachedFromAccount;
import ru.elrinex.middleware.event.device.NotifyByDate;
import ru.elrinex.middleware.event.device.NotifyDevicesOnline;
import ru.elrinex.middleware.event.device.NotifyOnline;
import ru.elrinex.middleware.event.device.UpdateCacheOnDeviceChanged;
import ru.elrinex.middleware.event.device.UpdateCacheOnDeviceDeleted;
import ru.elrinex.middleware.event.provider.NotifyOnProviderDeviceFreeTarifChanged;
import ru.elrinex.middleware.event.provider.NotifyOnProviderFreeChannelChanged;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceAccountBindingHistory;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderFreeChannel;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.repository.AccountRepository;
import ru.elrinex.middleware.repository.AccountSubscriptionRepository;
import ru.elrinex.middleware.repository.DeviceAccountBindingHistoryRepository;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.DeviceSubscriptionRepository;
import ru.elrinex.middleware.repository.ProviderFreeChannelRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.services.auth.AuthService;
import ru.elrinex.middleware.services.command.MessagingFacade;
import ru.elrinex.middleware.util.CommandFactory;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.cache.EntityCacheManager;

/**
 * Сервис для работы с устройствами (Device)
 */
@Service
public class DeviceManagementService {

    private static final Logger logger = LogManager.getLogger(DeviceManagementService.class);

    private final DeviceAccountBindingHistoryRepository deviceAccountBindingHistoryRepository;
    private final DeviceRepository deviceRepository;
    private final AccountSubscriptionRepository accountSubscriptionRepository;
    private final DeviceSubscriptionRepository deviceSubscriptionRepository;
    private final AccountRepository accountRepository;
    private final ProviderRepository providerRepository;
    private final ProviderFreeChannelRepository providerFreeChannelRepository;
    private final ApplicationEventPublisher eventPublisher;
    private final CasEventFactory casEventFactory;
    private final ConfigurationService configurationService;
    private final EntityCacheManager entityCacheManager;
    private final MessagingFacade outgoingMessagingFacade;
    private final DateProvider dateProvider;
    /**
     * Provides access to quickBindProcedureAllowed property
     */
    private final AuthService authService;

    @Autowired
    public DeviceManagementService(ApplicationEventPublisher eventPublisher,
                                   DeviceAccountBindingHistoryRepository deviceAccountBindingHistoryRepository,
                                   DeviceRepository deviceRepository,
                                   ProviderRepository providerRepository,
                                   ProviderFreeChannelRepository providerFreeChannelRepository,
                                   ConfigurationService configurationService,
                                   MessagingFacade outgoingMessagingFacade,
                                   AccountRepository accountRepository,
                                   AccountSubscriptionRepository accountSubscriptionRepository,
                                   DeviceSubscriptionRepository deviceSubscriptionRepository,
                                   DateProvider dateProvider,
                                   CasEventFactory casEventFactory,
                                   EntityCacheManager entityCacheManager,
                                   AuthService authService) {
        this.eventPublisher = eventPublisher;
        this.deviceAccountBindingHistoryRepository = deviceAccountBindingHistoryRepository;
        this.providerFreeChannelRepository = providerFreeChannelRepository;
        this.providerRepository = providerRepository;
        this.deviceRepository = deviceRepository;
        this.configurationService = configurationService;
        this.accountRepository = accountRepository;
        this.accountSubscriptionRepository = accountSubscriptionRepository;
        this.deviceSubscriptionRepository = deviceSubscriptionRepository;
        this.outgoingMessagingFacade = outgoingMessagingFacade;
        this.dateProvider = dateProvider;
        this.casEventFactory = casEventFactory;
        this.entityCacheManager = entityCacheManager;
        this.authService = authService;
    }

    /**
     * Order matters here. Unbinding first closes the record for the previous account, so the
     * record bindDevice opens becomes the one without a stop date that unbindDevice finds next
     * time. A device moved to no account only has its old record closed.
     */
    @TransactionalEventListener(DeviceAccountChanged.class)
    @Async
    public void onDeviceAccountChangedEvent(DeviceAccountChanged event) {
        Optional<Device> device = deviceRepository.findById(event.getDeviceId());
        if (device.isEmpty()) {
            return;
        }
        unbindDevice(device.get());
        if (device.get().getAccount() != null) {
            bindDevice(device.get());
        }
    }

    /**
     * Only Provider sources are handled; other entity classes and unknown provider ids are
     * ignored. Every device of that provider seen online in the current window gets one refresh
     * command.
     */
    @TransactionalEventListener(NotifyOnProviderFreeChannelChanged.class)
    @Async
    public void notifyDevicesOnlineByProvider(NotifyOnProviderFreeChannelChanged event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();
        if (Provider.class.equals(entityClass)) {
            Optional<Provider> maybeProvider = providerRepository.findById(source.getEntityId().intValue());
            if (maybeProvider.isPresent()) {
                List<Device> devices = getDevicesOnlineByProvider(maybeProvider.get());
                outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(), devices);
            }
        }
    }

    /**
     * A free-channel entry may have moved from one device type to another, so online devices of
     * both the current and the previous type are refreshed. If the two types are equal, those
     * devices receive the command twice. A null type on either side just skips that half.
     */
    @TransactionalEventListener(NotifyOnProviderDeviceFreeTarifChanged.class)
    @Async
    public void notifyDevicesOnlineByDeviceType(NotifyOnProviderDeviceFreeTarifChanged event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();
        if (ProviderFreeChannel.class.equals(entityClass)) {
            Optional<ProviderFreeChannel> maybeProviderFreeChannel =
                    providerFreeChannelRepository.findById(source.getEntityId().intValue());
            if (maybeProviderFreeChannel.isEmpty()) {
                return;
            }
            DeviceType deviceType = maybeProviderFreeChannel.get().getDeviceType();
            if (deviceType != null) {
                List<Device> devices = getDevicesOnlineByDeviceType(deviceType);
                outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(), devices);
            }
            DeviceType previousDeviceType = event.getPreviousDeviceType();
            if (previousDeviceType != null) {
                List<Device> devices = getDevicesOnlineByDeviceType(previousDeviceType);
                outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(), devices);
            }
        }
    }

    /**
     * Refreshes every device of the account with the event date and publishes one CAS event for
     * the account. An unknown account id does nothing.
     */
    @TransactionalEventListener(AccountSubscriptionDeleteEvent.class)
    @Async
    public void notifyByDate(AccountSubscriptionDeleteEvent event) {
        Optional<Account> account = accountRepository.findById(event.getAccountId());
        account.ifPresent(a -> processAccount(a, event.getDate()));
    }

    /**
     * Account subscriptions affect all devices of the owning account, so they go through
     * processAccount. Device subscriptions refresh only their own device, with the event date, and
     * publish a CAS event for that device. Other source classes are ignored.
     */
    @TransactionalEventListener(NotifyByDate.class)
    @Async
    public void notifyByDate(NotifyByDate event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();
        if (AccountSubscription.class.equals(entityClass)) {
            Optional<AccountSubscription> maybeAccountSubscription =
                    accountSubscriptionRepository.findById(source.getEntityId().intValue());
            if (maybeAccountSubscription.isEmpty()) {
                return;
            }
            Account account = maybeAccountSubscription.get().getAccount();
            processAccount(account, event.getDate());
        } else if (DeviceSubscription.class.equals(entityClass)) {
            Optional<DeviceSubscription> maybeDeviceSubscription =
                    deviceSubscriptionRepository.findById(source.getEntityId().intValue());
            if (maybeDeviceSubscription.isEmpty()) {
                return;
            }
            Device device = maybeDeviceSubscription.get().getDevice();
            outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(event.getDate()), device);
            eventPublisher.publishEvent(casEventFactory.create(device));
        }
    }

    /**
     * Shared by both notifyByDate handlers. One dated command goes to the whole device list, then
     * a single account-level CAS event is published.
     */
    private void processAccount(Account account, Date eventDate) {
        List<Device> accountDevices = deviceRepository.findAllByAccount_Id(account.getId());
        outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(eventDate), accountDevices);
        eventPublisher.publishEvent(casEventFactory.create(account));
    }

    /**
     * Unlike the date-based handlers, this sends the undated refresh command and publishes no CAS
     * event. For an account it sends the command device by device rather than as one list.
     */
    @TransactionalEventListener(NotifyOnline.class)
    @Async
    public void notifyOnline(NotifyOnline event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();
        if (Account.class.equals(entityClass)) {
            Optional<Account> maybeAccount = accountRepository.findById(source.getEntityId().intValue());
            if (maybeAccount.isPresent()) {
                Account account = maybeAccount.get();
                deviceRepository.findAllByAccount_Id(account.getId()).forEach(device ->
                        outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(), device));
            }
        } else if (Device.class.equals(entityClass)) {
            deviceRepository.findById(source.getEntityId().intValue()).ifPresent(device ->
                    outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(), device));
        }
    }

    /**
     * Refresh channel list of devices related to the tariff, or of all online devices for other sources
     */
    @EventListener(NotifyDevicesOnline.class)
    @Async
    public void notifyDevicesOnline(NotifyDevicesOnline event) {
        // This uses a plain EventListener, so unlike the other handlers it runs when the event is
        // published, without waiting for a commit.
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();
        if (Tarif.class.equals(entityClass)) {
            List<Device> devices = deviceRepository.findDevicesByTarifId(source.getEntityId().intValue());
            // No online filter is applied to the tariff query here, and an empty result sends
            // nothing.
            if (!devices.isEmpty()) {
                outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(), devices);
            }
        } else {
            outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(), getDevicesOnline());
        }
    }

    /**
     * A Device source refreshes one cached entry. An Account source refreshes every device that
     * was or is attached to the account, then strips credentials from the devices that left it.
     */
    @TransactionalEventListener(UpdateCacheOnDeviceChanged.class)
    @Async
    public void refreshDevicesCache(UpdateCacheOnDeviceChanged event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();
        if (Device.class.equals(entityClass)) {
            deviceRepository.findById(source.getEntityId().intValue()).ifPresent(entityCacheManager::refreshRemoteDevice);
        } else if (Account.class.equals(entityClass)) {
            Optional<Account> maybeAccount = accountRepository.findById(source.getEntityId().intValue());
            if (maybeAccount.isPresent()) {
                // The set merges ids found in both lists, so each device is refreshed once.
                // Example: previous [1, 2] and current [2, 3] give {1, 2, 3}.
                Set<Integer> changedDeviceIds = new HashSet<>();
                List<Integer> currentDeviceIds = event.getCurrentDeviceIds();
                List<Integer> previousDeviceIds = event.getPreviousDeviceIds();
                changedDeviceIds.addAll(currentDeviceIds);
                changedDeviceIds.addAll(previousDeviceIds);
                deviceRepository.findAllByIdIn(new ArrayList<>(changedDeviceIds)).forEach(entityCacheManager::refreshRemoteDevice);
                // Detached means the id is in the previous list but not the current one. With the
                // lists above only device 1 is cleaned, and cleanDeviceCredentials skips it if its
                // account is already null.
                Set<Integer> detachedDeviceIds = previousDeviceIds
                        .stream()
                        .filter(deviceId -> !currentDeviceIds.contains(deviceId))
                        .collect(Collectors.toSet());
                for (Integer detachedDeviceId : detachedDeviceIds) {
                    deviceRepository.findById(detachedDeviceId).ifPresent(this::cleanDeviceCredentials);
                }
            }
        }
    }

    /**
     * Applies the same cleanup as a detached device in refreshDevicesCache. Sources that are not a
     * Device are ignored.
     */
    @TransactionalEventListener(DeviceDetachedFromAccount.class)
    @Async
    public void handleDeviceDetachFromAccount(DeviceDetachedFromAccount event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();
        if (Device.class.equals(entityClass)) {
            deviceRepository.findById(source.getEntityId().intValue()).ifPresent(this::cleanDeviceCredentials);
        }
    }

    /**
     * Removes the cache entry by the unique id carried in the event, with no repository lookup, so
     * it needs no device row to exist.
     */
    @TransactionalEventListener(UpdateCacheOnDeviceDeleted.class)
    @Async
    public void handleDeviceDeleted(UpdateCacheOnDeviceDeleted event) {
        entityCacheManager.removeRemoteDevice(event.getUniqueId());
    }

    /**
     * Очистка данных устройства об учетной записи.
     * При очистке происходит обнуление в базе данных authkey, mediakey и вся информация
     * об учетной записи устройства.
     *
     * @param device устройство.
     */
    public void cleanDeviceCredentials(Device device) {
        // The guard makes this a no-op for a null device or one already without an account, so
        // nothing is saved or sent in that case.
        if (device != null && device.getAccount() != null) {
            device.setAccount(null);
            device.setAuthkey(null);
            device.setMediaKey(null);
            deviceRepository.save(device);
            outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(), device);
            logger.debug("{} was made anonymous", device);
        }
    }

    /**
     * Очищает authkey и mediakey устройства, если для него разрешена процедура быстрой привязки.
     *
     * @param device устройство.
     * @return true, если данные были очищены
     */
    public boolean cleanDeviceQuickBindCredentials(Device device) {
        // Unlike cleanDeviceCredentials, the account stays attached and only the keys are dropped.
        // A null authkey means there is nothing to clear, so a repeat call returns false and sends
        // no command. The device must be non-null for the authkey read.
        if (authService.quickBindProcedureAllowed(device) && device.getAuthkey() != null) {
            device.setAuthkey(null);
            device.setMediaKey(null);
            deviceRepository.save(device);
            outgoingMessagingFacade.send(CommandFactory.createRefreshChannelListCommand(), device);
            logger.debug("Auth key of {} has been nullified.", device);
            return true;
        }
        return false;
    }

    public List<Device> getAllDevicesByProvider(Provider provider) {
        return deviceRepository.findAllByProvider(provider);
    }

    public List<Device> getAllDevices() {
        return deviceRepository.findAll();
    }

    public Integer countAllDevicesByProvider(Provider provider) {
        return deviceRepository.countAllByProvider(provider);
    }

    /**
     * Counts a provider's devices whose lastOnline is at or after the current timeslot cutoff.
     */
    public Integer countDevicesOnlineByProvider(Provider provider) {
        return deviceRepository.countByProviderAndLastOnlineGreaterThanEqual(provider, getNowTimeForTimeslot());
    }

    /**
     * recipientType must be one of four literal keys, and each one matches the same id list
     * against a different column. Example: ("providers", [5]) returns all devices of provider 5.
     * Any other key throws IllegalArgumentException, and a null key throws NullPointerException
     * from the switch on a string.
     */
    public List<Device> getDevicesByRecipientType(String recipientType, List<Integer> ids) {
        List<Device> devices;
        switch (recipientType) {
            case "accounts":
                devices = deviceRepository.findAllByAccount_IdIn(ids);
                break;
            case "devices":
                devices = deviceRepository.findAllByIdIn(ids);
                break;
            case "deviceTypes":
                devices = deviceRepository.findAllByDeviceType_IdIn(ids);
                break;
            case "providers":
                devices = deviceRepository.findAllByProvider_IdIn(ids);
                break;
            default:
                throw new IllegalArgumentException(String.format("Unsupported recipient type: %s", recipientType));
        }
        return devices;
    }

    /**
     * @return устройства находящиеся в online
     */
    private List<Device> getDevicesOnline() {
        return deviceRepository.findByLastOnlineGreaterThanEqual(getNowTimeForTimeslot());
    }

    /**
     * Получить список online устройств по типу устройства
     *
     * @param deviceType - тип устройства
     */
    private List<Device> getDevicesOnlineByDeviceType(DeviceType deviceType) {
        return deviceRepository.findByDeviceTypeAndLastOnlineGreaterThanEqual(deviceType, getNowTimeForTimeslot());
    }

    /**
     * Получить список online устройств по провайдеру
     *
     * @param provider - поставщик
     */
    private List<Device> getDevicesOnlineByProvider(Provider provider) {
        return deviceRepository.findByProviderAndLastOnlineGreaterThanEqual(provider, getNowTimeForTimeslot());
    }

    /**
     * Opens a new record for the device's current account, starting at the current system time. It
     * closes no earlier record, which is why its only caller runs unbindDevice first.
     */
    private void bindDevice(Device device) {
        DeviceAccountBindingHistory nextBinding = new DeviceAccountBindingHistory();
        nextBinding.setStart(new Date());
        nextBinding.setDevice(device);
        nextBinding.setAccount(device.getAccount());
        deviceAccountBindingHistoryRepository.save(nextBinding);
    }

    /**
     * Finds the record without a stop date and stamps it with the current time. With no open
     * record, nothing changes.
     */
    private void unbindDevice(Device device) {
        DeviceAccountBindingHistory currentBinding =
                deviceAccountBindingHistoryRepository.findByDeviceAndStopIsNull(device);
        if (currentBinding != null) {
            currentBinding.setStop(new Date());
            deviceAccountBindingHistoryRepository.save(currentBinding);
        }
    }

    /**
     * Gives the cutoff for "online", which DateProvider derives from the configured device poll
     * interval. Every online query in this class keeps devices whose lastOnline is greater than or
     * equal to it.
     */
    private Date getNowTimeForTimeslot() {
        return dateProvider.getNowTimeForTimeSlot(configurationService.getDevicePollPeriodInterval());
    }
}
