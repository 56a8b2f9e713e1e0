/*
 * Lets the user type a device unique id or pick one from a drop-down list. The list is fetched
 * from the server again before every query, so it shows the current unattached ids. The custom
 * property editor makes the typed text itself the value.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.PropertyEditor;

import java.util.List;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.middleware.api.admin.resource.DeviceResource;

/**
 * Unique id of a device: typed in, or picked from the devices that are not attached to an account
 * (GET /device/unique_id/list, asked again each time the list opens).
 */
public class DeviceUniqueIdComboBox extends ComboBox<String> {

    @Inject
    public DeviceUniqueIdComboBox(ResourceDelegate<DeviceResource> resourceDelegate) {
        super(new ListStore<>(item -> item), item -> item);
        // Without this, the box would drop text that matches no listed id.
        setForceSelection(false);
        // The typed text is the value, listed or not.
        setPropertyEditor(new PropertyEditor<String>() {
            @Override
            public String parse(CharSequence text) {
                // Empty text becomes null, so a cleared box holds no id rather than an empty
                // string.
                return text == null || text.length() == 0 ? null : text.toString();
            }

            @Override
            public String render(String uniqueId) {
                return uniqueId == null ? "" : uniqueId;
            }
        });
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        // Runs before each query, whether from a trigger click or from typing. The reply arrives
        // asynchronously and replaces the whole store.
        addBeforeQueryHandler(event -> resourceDelegate.withCallback(new RestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> uniqueIds) {
                getStore().replaceAll(uniqueIds);
            }

            // On failure the store keeps the ids from the last successful reply, or stays empty if
            // there was none.
            @Override
            public void onFailure(Throwable caught) {
            }
        }).getUnattachedUniqueIds());
    }
}
