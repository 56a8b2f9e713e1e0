/*
 * Remote combo box for device types that shows, filters and sorts by the deviceType property,
 * fetched through the injected resource delegate. The loader queries only after MIN_CHARS
 * characters have been typed.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTypeProperties;
import ru.elrinex.middleware.api.admin.resource.DeviceTypeResource;
import ru.elrinex.middleware.model.DeviceType;

public class DeviceTypeComboBox extends RemoteComboBox<DeviceType, Integer, DeviceTypeResource> {

  @Inject
  public DeviceTypeComboBox(
      DeviceTypeProperties properties,
      ResourceDelegate<DeviceTypeResource> resourceDelegate
  ) {
    super(properties.key(), properties.deviceTypeLabel(), resourceDelegate);
    setFilterField(properties.deviceType().getPath());
    setSortField(properties.deviceType().getPath());
    setMinChars(MIN_CHARS);
  }

}
