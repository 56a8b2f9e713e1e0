/*
 * Remote combo box for CAS types that displays the caption but filters and sorts by the name
 * property. Typed text is therefore matched against names, which can differ from the captions
 * shown. Queries start after MIN_CHARS characters.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.CasTypeProperties;
import ru.elrinex.middleware.api.admin.resource.CasTypeResource;
import ru.elrinex.middleware.model.CasType;

public class CasTypeComboBox extends RemoteComboBox<CasType, Integer, CasTypeResource> {

  @Inject
  public CasTypeComboBox(
      CasTypeProperties properties,
      ResourceDelegate<CasTypeResource> resourceDelegate
  ) {
    super(properties.key(), properties.captionLabel(), resourceDelegate);
    setFilterField(properties.name().getPath());
    setSortField(properties.name().getPath());
    setMinChars(MIN_CHARS);
  }

}
