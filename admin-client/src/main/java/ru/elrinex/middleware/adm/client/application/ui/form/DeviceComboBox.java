/*
 * Remote combo box for devices whose labels come from the properties' labelProvider, while typed
 * text filters and sorts by the device's unique id rather than by the label. Queries start after
 * MIN_CHARS characters.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.DeviceProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceResource;
import ru.elrinex.middleware.model.Device;

public class DeviceComboBox extends RemoteComboBox<Device, Integer, DeviceResource> {

  @Inject
  public DeviceComboBox(
      DeviceProperties properties,
      ResourceDelegate<DeviceResource> resourceDelegate
  ) {
    super(properties.key(), properties.labelProvider(), resourceDelegate);
    setFilterField(properties.uniqueId().getPath());
    setSortField(properties.uniqueId().getPath());
    setMinChars(MIN_CHARS);
  }

}
