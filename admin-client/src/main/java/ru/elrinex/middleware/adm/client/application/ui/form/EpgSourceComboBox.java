/*
 * Remote combo box for EPG sources, fetched through the injected resource delegate. Entries are
 * labelled, filtered and sorted by source name, and a query is sent after MIN_CHARS characters.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.EpgSourceProperties;
import ru.elrinex.middleware.api.admin.resource.EpgSourceResource;
import ru.elrinex.middleware.model.EpgSource;

public class EpgSourceComboBox extends RemoteComboBox<EpgSource, Integer, EpgSourceResource> {

  @Inject
  public EpgSourceComboBox(
      EpgSourceProperties properties,
      ResourceDelegate<EpgSourceResource> resourceDelegate
  ) {
    super(properties.key(), properties.epgSourceNameLabel(), resourceDelegate);
    setFilterField(properties.epgSourceName().getPath());
    setSortField(properties.epgSourceName().getPath());
    setMinChars(MIN_CHARS);
  }

}
