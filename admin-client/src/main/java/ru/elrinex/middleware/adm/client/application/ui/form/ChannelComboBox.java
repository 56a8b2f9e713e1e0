/*
 * Remote combo box for channels that displays, filters and sorts by display name, with queries
 * starting after MIN_CHARS characters.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.dispatch.rest.RestProxy;
import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.ChannelProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelResource;
import ru.elrinex.middleware.model.Channel;

public class ChannelComboBox extends RemoteComboBox<Channel, Integer, ChannelResource> {

  @Inject
  public ChannelComboBox(
      ChannelProperties properties,
      ResourceDelegate<ChannelResource> resourceDelegate
  ) {
    super(properties.key(), properties.displayNameLabel(), resourceDelegate);
    setFilterField(properties.displayName().getPath());
    setSortField(properties.displayName().getPath());
    setMinChars(MIN_CHARS);
  }

  /**
   * Reapplies MIN_CHARS after the superclass reloads with a new proxy, so the typing threshold
   * holds no matter what super.reloadData does to it.
   */
  @Override
  public void reloadData(RestProxy<Channel, Integer, ChannelResource> restProxy) {
    super.reloadData(restProxy);
    setMinChars(MIN_CHARS);
  }

}
