/*
 * An application event about a provider's free tariff for devices, optionally holding the device
 * type that applied before the change.
 */
package ru.elrinex.middleware.event.provider;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.model.DeviceType;

public class NotifyOnProviderDeviceFreeTarifChanged extends EntityApplicationEvent {
    /**
     * Stays null when the single-argument constructor is used, so listeners must allow for a
     * missing previous device type.
     */
    private DeviceType previousDeviceType;

    public NotifyOnProviderDeviceFreeTarifChanged(SourceEntity source) {
        super(source);
    }

    public NotifyOnProviderDeviceFreeTarifChanged(SourceEntity source, DeviceType previousDeviceType) {
        super(source);
        this.previousDeviceType = previousDeviceType;
    }

    public DeviceType getPreviousDeviceType() {
        return previousDeviceType;
    }
}
