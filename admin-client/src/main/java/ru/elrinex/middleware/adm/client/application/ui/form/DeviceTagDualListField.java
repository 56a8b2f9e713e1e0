/*
 * Specialises RemoteDualListField for DeviceTag items with Integer keys, loaded through
 * DeviceTagResource.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTagProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceTagResource;
import ru.elrinex.middleware.model.DeviceTag;

/**
 * Available and assigned DeviceTags, by name.
 */
public class DeviceTagDualListField extends RemoteDualListField<DeviceTag, Integer, DeviceTagResource> {

    /**
     * Gin supplies both arguments. The key and name accessors let the base class identify and
     * label each tag without reflection.
     */
    @Inject
    public DeviceTagDualListField(DeviceTagProperties properties, ResourceDelegate<DeviceTagResource> resourceDelegate) {
        super(properties.key(), properties.name(), resourceDelegate);
    }
}
