/*
 * Gives GXT components typed access to DeviceTypeClass properties through one accessor for its
 * name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.device.DeviceTypeClass;

/**
 *
 * GXT property access for DeviceTypeClass
 */
public interface DeviceTypeClassProperties extends ImprovedPropertyAccess<DeviceTypeClass, Integer> {
    /**
     * Returns a String ValueProvider that reads and writes the name, for widgets such as grid
     * columns.
     */
    ValueProvider<DeviceTypeClass, String> name();
}
