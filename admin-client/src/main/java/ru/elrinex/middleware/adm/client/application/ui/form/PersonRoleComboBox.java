/*
 * Combo box that picks a PersonRole from the server through the injected PersonRoleResource
 * delegate, keying items by the properties' key and labelling them by name.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonRoleProperties;
import ru.elrinex.middleware.api.admin.resource.vod.PersonRoleResource;
import ru.elrinex.middleware.model.vod.PersonRole;

public class PersonRoleComboBox extends RemoteComboBox<PersonRole, Integer, PersonRoleResource> {

	@Inject
	public PersonRoleComboBox(
			PersonRoleProperties properties, 
			ResourceDelegate<PersonRoleResource> resourceDelegate
	) {
		super(properties.key(), properties.nameLabel(), resourceDelegate);

		// Filtering and sorting share the same name path, so a change to the name property moves
		// both together; MIN_CHARS is the inherited threshold.
		setFilterField(properties.name().getPath());
		setSortField(properties.name().getPath());
		setMinChars(MIN_CHARS);
	}
	
	

}
