/*
 * Decides whether a device counts as authorized, or may get free channels. It goes by the device's
 * own checks, its account and provider, and free-channel rows stored per provider and device type.
 */
package ru.elrinex.middleware.services.device;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.ProviderFreeChannelRepository;

@Component
public class DeviceStatusResolver {

    private static final Logger logger = LogManager.getLogger(DeviceStatusResolver.class);

    protected final ProviderFreeChannelRepository providerFreeChannelRepository;

    public DeviceStatusResolver(ProviderFreeChannelRepository providerFreeChannelRepository) {
        this.providerFreeChannelRepository = providerFreeChannelRepository;
    }

    public boolean isDeviceAuthorizedByState(Device device) {
        return device != null
                && device.getAccount() != null
                && device.checkDeviceAuthorized();
    }

    /**
     * Differs from the method above by requiring checkAccountEnabled instead of only a non-null
     * account.
     */
    public boolean isDeviceAuthorizedByStateAndAccount(Device device) {
        return device != null
                && device.checkAccountEnabled()
                && device.checkDeviceAuthorized();
    }

    /**
     * A provider-wide free tariff grants access at once. Otherwise the device type needs at least
     * one free-channel row for this provider. A missing provider, or a missing device type when
     * the provider has no free tariff, gives false.
     */
    public boolean isDeviceFreeChannelAccessGrantedByState(final Device device) {
        if (device != null && device.getProvider() != null) {
            Provider provider = device.getProvider();
            if (provider.getFreeChannelsTarif() != null) {
                return true;
            }
            if (device.getDeviceType() != null) {
                return providerFreeChannelRepository.countByProviderAndDeviceType(provider, device.getDeviceType()) > 0;
            }
        }
        return false;
    }
}
