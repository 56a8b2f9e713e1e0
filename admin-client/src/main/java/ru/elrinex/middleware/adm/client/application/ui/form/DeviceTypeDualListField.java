/*
 * Binds the remote dual list to DeviceType with Integer keys. In place of a plain property
 * accessor, it uses a custom value provider that returns the label from DeviceTypeProperties while
 * reporting the deviceType property's path.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTypeProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceTypeResource;
import ru.elrinex.middleware.model.DeviceType;

/**
 * Available and assigned DeviceTypes, shown as "type (vendor / model)" like DeviceTypeComboBox;
 * the server sorts them by device type.
 */
public class DeviceTypeDualListField extends RemoteDualListField<DeviceType, Integer, DeviceTypeResource> {

    @Inject
    public DeviceTypeDualListField(DeviceTypeProperties properties, ResourceDelegate<DeviceTypeResource> resourceDelegate) {
        // labelValueProvider is static so it can run inside the super call; it needs only the
        // injected properties.
        super(properties.key(), labelValueProvider(properties), resourceDelegate);
    }

    /**
     * Read-only: the label as the shown value, the device type's path for the server's sort.
     */
    private static ValueProvider<DeviceType, String> labelValueProvider(DeviceTypeProperties properties) {
        // The label provider and the path are both read once here, so every later getValue reuses
        // the captured pair.
        final LabelProvider<DeviceType> label = properties.deviceTypeLabel();
        final String path = properties.deviceType().getPath();
        return new ValueProvider<DeviceType, String>() {
            @Override
            public String getValue(DeviceType deviceType) {
                return label.getLabel(deviceType);
            }

            // Writes are discarded, so the list never alters a DeviceType through this provider.
            @Override
            public void setValue(DeviceType deviceType, String value) {
            }

            @Override
            public String getPath() {
                return path;
            }
        };
    }
}
