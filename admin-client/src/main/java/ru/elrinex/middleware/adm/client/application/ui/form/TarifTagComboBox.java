/*
 * Combo box that picks a TarifTag through the injected TarifTagResource delegate, keyed by the
 * properties' key and labelled by name, with filtering and sorting both on the name path and the
 * inherited MIN_CHARS threshold.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.TarifTagProperties;
import ru.elrinex.middleware.api.admin.resource.TarifTagResource;
import ru.elrinex.middleware.model.TarifTag;

public class TarifTagComboBox extends RemoteComboBox<TarifTag, Integer, TarifTagResource> {

	@Inject
	public TarifTagComboBox(
			TarifTagProperties properties, 
			ResourceDelegate<TarifTagResource> resourceDelegate
	) {
		super(properties.key(), properties.nameLabel(), resourceDelegate);

		setFilterField(properties.name().getPath());
		setSortField(properties.name().getPath());
		setMinChars(MIN_CHARS);
	}

}
