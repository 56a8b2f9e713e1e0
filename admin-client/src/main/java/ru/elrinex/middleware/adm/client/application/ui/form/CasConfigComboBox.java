/*
 * Remote combo box for CAS configs loaded through the injected resource delegate. Entries are
 * shown, filtered and sorted by name, and the loader queries only after MIN_CHARS characters have
 * been typed.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.CasConfigProperties;
import ru.elrinex.middleware.api.admin.resource.CasConfigResource;
import ru.elrinex.middleware.model.CasConfig;

public class CasConfigComboBox extends RemoteComboBox<CasConfig, Integer, CasConfigResource> {
  @Inject
  public CasConfigComboBox(
      CasConfigProperties properties,
      ResourceDelegate<CasConfigResource> resourceDelegate
  ) {
    super(properties.key(), properties.nameLabel(), resourceDelegate);
    setFilterField(properties.name().getPath());
    setSortField(properties.name().getPath());
    setMinChars(MIN_CHARS);
  }
}
