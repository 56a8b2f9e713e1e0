/*
 * Remote combo box for EPG source channels that uses the nameLabel provider together with an extra
 * labelRenderer from the properties. Typed text filters and sorts by the source channel name.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.EpgSourceChannelProperties;
import ru.elrinex.middleware.api.admin.resource.EpgSourceChannelResource;
import ru.elrinex.middleware.model.EpgSourceChannel;

public class EpgSourceChannelComboBox extends RemoteComboBox<EpgSourceChannel, Integer, EpgSourceChannelResource> {

  @Inject
  public EpgSourceChannelComboBox(
      EpgSourceChannelProperties properties,
      ResourceDelegate<EpgSourceChannelResource> resourceDelegate
  ) {
    super(properties.key(), properties.nameLabel(), resourceDelegate, properties.labelRenderer());
    // With TriggerAction.QUERY, clicking the trigger queries using the text already typed instead
    // of listing every entry, which keeps the remote result set narrowed.
    setTriggerAction(ComboBoxCell.TriggerAction.QUERY);
    setFilterField(properties.sourceChannelName().getPath());
    setSortField(properties.sourceChannelName().getPath());
    setMinChars(MIN_CHARS);
  }
}
