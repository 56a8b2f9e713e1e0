/*
 * Remote combo box for age groups that shows and filters by caption but sorts by the age property,
 * so matches appear in age order rather than alphabetically. The loader queries only after
 * MIN_CHARS characters have been typed.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.AgeGroupProperties;
import ru.elrinex.middleware.api.admin.resource.AgeGroupResource;
import ru.elrinex.middleware.model.AgeGroup;

public class AgeGroupComboBox extends RemoteComboBox<AgeGroup, Integer, AgeGroupResource> {

  @Inject
  public AgeGroupComboBox(
      AgeGroupProperties properties,
      ResourceDelegate<AgeGroupResource> resourceDelegate
  ) {
    super(properties.key(), properties.captionLabel(), resourceDelegate);
    setFilterField(properties.caption().getPath());
    setSortField(properties.age().getPath());
    setMinChars(MIN_CHARS);
  }

}
