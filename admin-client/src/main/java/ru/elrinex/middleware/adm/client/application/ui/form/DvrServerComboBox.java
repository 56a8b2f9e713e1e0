/*
 * Remote combo box for DVR servers, fetched through the injected resource delegate. Entries are
 * labelled, filtered and sorted by server name, and a query runs only after MIN_CHARS characters
 * have been typed.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.DvrServerProperties;
import ru.elrinex.middleware.api.admin.resource.DvrServerResource;
import ru.elrinex.middleware.model.dvrserver.DvrServer;

public class DvrServerComboBox extends RemoteComboBox<DvrServer, Integer, DvrServerResource> {
  @Inject
  public DvrServerComboBox(
      DvrServerProperties properties,
      ResourceDelegate<DvrServerResource> resourceDelegate
  ) {
    super(properties.key(), properties.nameLabel(), resourceDelegate);
    setFilterField(properties.name().getPath());
    setSortField(properties.name().getPath());
    setMinChars(MIN_CHARS);
  }
}
