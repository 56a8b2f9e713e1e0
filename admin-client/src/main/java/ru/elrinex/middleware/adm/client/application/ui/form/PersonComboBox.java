/*
 * Remote combo box for people, fetched through the injected resource delegate. Entries are
 * labelled, filtered and sorted by full name, and the loader waits for MIN_CHARS typed characters
 * before it queries.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonProperties;
import ru.elrinex.middleware.api.admin.resource.vod.PersonResource;
import ru.elrinex.middleware.model.vod.Person;

public class PersonComboBox extends RemoteComboBox<Person, Integer, PersonResource> {

  @Inject
  public PersonComboBox(
      PersonProperties properties,
      ResourceDelegate<PersonResource> resourceDelegate
  ) {
    super(properties.key(), properties.fullnameLabel(), resourceDelegate);
    setFilterField(properties.fullname().getPath());
    setSortField(properties.fullname().getPath());
    setMinChars(MIN_CHARS);
  }

}
