/*
 * Remote combo box for channel types loaded through the injected resource delegate. Entries are
 * shown, filtered and sorted by name, and the loader waits for MIN_CHARS typed characters before
 * it queries.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.ChannelTypeProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelTypeResource;
import ru.elrinex.middleware.model.ChannelType;

public class ChannelTypeComboBox extends RemoteComboBox<ChannelType, Integer, ChannelTypeResource> {
  @Inject
  public ChannelTypeComboBox(
      ChannelTypeProperties properties,
      ResourceDelegate<ChannelTypeResource> resourceDelegate
  ) {
    super(properties.key(), properties.nameLabel(), resourceDelegate);
    setFilterField(properties.name().getPath());
    setSortField(properties.name().getPath());
    setMinChars(MIN_CHARS);
  }
}
