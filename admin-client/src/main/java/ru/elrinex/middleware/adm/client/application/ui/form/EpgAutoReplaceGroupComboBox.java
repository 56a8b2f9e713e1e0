/*
 * Remote combo box for EPG auto-replace groups, fetched through the injected resource delegate.
 * Entries are labelled, filtered and sorted by group name, and the remote query waits until
 * MIN_CHARS characters have been typed.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.EpgAutoReplaceGroupProperties;
import ru.elrinex.middleware.api.admin.resource.EpgAutoReplaceGroupResource;
import ru.elrinex.middleware.model.EpgAutoReplaceGroup;

public class EpgAutoReplaceGroupComboBox extends RemoteComboBox<EpgAutoReplaceGroup, Integer, EpgAutoReplaceGroupResource> {

  @Inject
  public EpgAutoReplaceGroupComboBox(
      EpgAutoReplaceGroupProperties properties,
      ResourceDelegate<EpgAutoReplaceGroupResource> resourceDelegate
  ) {
    super(properties.key(), properties.nameLabel(), resourceDelegate);
    setFilterField(properties.name().getPath());
    setSortField(properties.name().getPath());
    setMinChars(MIN_CHARS);
  }

}
