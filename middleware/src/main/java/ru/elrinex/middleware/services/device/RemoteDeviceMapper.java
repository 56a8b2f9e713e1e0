/*
 * Turns a reported RemoteDevice into a Device entity in one of two modes. In strict mode the
 * stored device is loaded or created by unique id, overwritten with reported fields, given a
 * resolved client and device type, and saved. It then gets an online-stat row for the current
 * timestamp and is announced with a DeviceRegistered event. Otherwise a new, unsaved Device is
 * returned carrying the unique id and, for a known device, its stored account, provider and
 * provisioning scheme plus a type resolved without saving.
 */
package ru.elrinex.middleware.services.device;

import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Optional;
import java.util.regex.Pattern;

import javax.transaction.Transactional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.device.DeviceRegistered;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceStatOnline;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.DeviceStatOnlineRepository;
import ru.elrinex.middleware.repository.LanguageRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.util.DateProvider;

/**
 * Компонент преобразования удаленного объекта {@link RemoteDevice} к доменному {@link Device}.
 */
@Component
public class RemoteDeviceMapper {

    private static final Logger logger = LogManager.getLogger(RemoteDeviceMapper.class);

    /**
     * Tested by DeviceTypeResolver against the lower-cased type string: "s605x" matches with
     * groups "s", "605" and "x", while "s60" does not, as three digits must follow the letter.
     */
    public static final Pattern PATTERN_TVIP_DEVICE_TYPE = Pattern.compile("^([sS])(\\d{3})(.*)");

    private final ApplicationEventPublisher eventPublisher;

    private DeviceRepository deviceRepository;

    private DateProvider dateProvider;

    private ProviderRepository providerRepository;

    private LanguageRepository languageRepository;

    private DeviceTypeResolver deviceTypeResolver;

    private ClientTypeResolver clientTypeResolver;

    private DeviceStatOnlineRepository deviceStatOnlineRepository;

    public RemoteDeviceMapper(
            ApplicationEventPublisher eventPublisher,
            DeviceRepository deviceRepository,
            DateProvider dateProvider,
            ProviderRepository providerRepository,
            LanguageRepository languageRepository,
            DeviceTypeResolver deviceTypeResolver,
            ClientTypeResolver clientTypeResolver,
            DeviceStatOnlineRepository deviceStatOnlineRepository
    ) {
        this.eventPublisher = eventPublisher;
        this.deviceRepository = deviceRepository;
        this.dateProvider = dateProvider;
        this.providerRepository = providerRepository;
        this.languageRepository = languageRepository;
        this.deviceTypeResolver = deviceTypeResolver;
        this.clientTypeResolver = clientTypeResolver;
        this.deviceStatOnlineRepository = deviceStatOnlineRepository;
    }

    /**
     * Переводит объекта {@link RemoteDevice} к доменному {@link Device}.
     * @param remoteDevice объект {@link RemoteDevice}
     * @param strictMode флаг указывающий, что необходимо производить отслеживание обновление ТВ-приставки в системе
     * @return доменный объект {@link Device}
     */
    @Transactional
    public Device getDevice(RemoteDevice remoteDevice, boolean strictMode) {
        logger.debug("Converting {} to device.", remoteDevice);

        // In strict mode remoteDevice must be non-null, since it is read before the null check
        // further down.
        if (strictMode) {
            final String uniqueId = remoteDevice.getUniqueId();
            final Integer providerId = remoteDevice.getProviderId();
            Device device = deviceRepository.findByUniqueId(uniqueId);

            // A first sighting gets its first-online time and, when the id matches one, a
            // provider; an existing device keeps its provider and only gains one if it has none.
            if (device == null) {
                device = new Device();
                device.setUniqueId(uniqueId);
                device.setFirstOnline(dateProvider.getDatetimeNowWithInterval(0, ChronoUnit.SECONDS));
                final Optional<Provider> provider = providerRepository.findById(providerId);
                if (provider.isPresent()) {
                    device.setProvider(provider.get());
                }
                logger.debug("New {} created for {}.", device, provider);
            } else if (device.getProvider() == null) {
                final Optional<Provider> provider = providerRepository.findById(providerId);
                if (provider.isPresent()) {
                    device.setProvider(provider.get());
                }
                logger.debug("{} has been set to {}.", provider, device);
            }

            // These fields are taken from the report unconditionally, with no null checks.
            device.setOperationSystem(remoteDevice.getOperationSystem());
            device.setLastFwVer(remoteDevice.getFirmwareVersion());
            device.setUdpxyAddr(remoteDevice.getUdpxyAddress());
            device.setUseNat(remoteDevice.isUseNat());
            device.setMacAddress(remoteDevice.getMacAddress());
            device.setClientType(clientTypeResolver.getClientType(remoteDevice));
            device.setClientVersion(remoteDevice.getClientVersion());
            device.setHostName(remoteDevice.getHostName());
            device.setLanguage(languageRepository.findByCode(remoteDevice.getLanguage()));
            // One timestamp serves both as the last-online value and as the key of the online
            // stat, so the online-stat lookup below finds the row written for the same timestamp.
            final Date currentDateRoundedToMinutes = dateProvider.getNowPlusMinute();
            device.setLastOnline(currentDateRoundedToMinutes);
            device.setIpaddr(remoteDevice.getRemoteAddr());
            // Passing true lets the resolver save a new or changed type before the device
            // references it.
            device.setDeviceType(deviceTypeResolver.getDeviceType(remoteDevice, true));

            // The saved instance is used from here on, so the stat row and the event refer to the
            // persisted device.
            device = deviceRepository.save(device);
            logger.debug("{} updated at {}", device, currentDateRoundedToMinutes);

            // Find-or-create keeps repeated registrations at one timestamp to a single stat row
            // from this path rather than a row per call.
            DeviceStatOnline deviceStatOnline = deviceStatOnlineRepository.findFirstByDeviceAndDateEquals(device, currentDateRoundedToMinutes);
            if (deviceStatOnline == null) {
                deviceStatOnline = new DeviceStatOnline(device, currentDateRoundedToMinutes);
                deviceStatOnlineRepository.save(deviceStatOnline);
                logger.debug("{} created and stored at {}.", deviceStatOnline, currentDateRoundedToMinutes);
            }

            eventPublisher.publishEvent(new DeviceRegistered(
                    SourceEntityFactory.sourceOf(device),
                    device.getUniqueId()
            ));

            return device;
        }

        // Non-strict mode returns null when there is no report or no unique id.
        if (remoteDevice == null || remoteDevice.getUniqueId() == null) {
            return null;
        }
        final String uniqueId = remoteDevice.getUniqueId();
        final Integer providerId = remoteDevice.getProviderId();
        final Device device = new Device();
        device.setUniqueId(uniqueId);
        // The stored device is only read; the returned object is always new and is not saved here.
        final Device persistedDevice = deviceRepository.findByUniqueId(uniqueId);
        if (persistedDevice == null) {
            // Unknown device: only first-online time and provider are set, and no type is
            // resolved.
            device.setFirstOnline(dateProvider.getDatetimeNowWithInterval(0, ChronoUnit.SECONDS));
            providerRepository.findById(providerId).ifPresent(device::setProvider);
        } else {
            // Passing false keeps the resolver from saving the type, though a missing device class
            // is still created and saved.
            DeviceType deviceType = deviceTypeResolver.getDeviceType(remoteDevice, false);
            device.setAccount(persistedDevice.getAccount());
            device.setDeviceType(deviceType);
            device.setProvider(persistedDevice.getProvider());
            device.setProvisioningScheme(persistedDevice.getProvisioningScheme());
        }

        return device;
    }

}
