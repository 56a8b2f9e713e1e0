/*
 * Combo box that picks a RightHolder through the injected RightHolderResource delegate, keyed by
 * the properties' key and shown by the rightholder name label. The constructor points both
 * filtering and sorting at the rightholder name path and applies the inherited MIN_CHARS
 * threshold.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.RightHolderProperties;
import ru.elrinex.middleware.api.admin.resource.RightHolderResource;
import ru.elrinex.middleware.model.RightHolder;

public class RightHolderComboBox extends RemoteComboBox<RightHolder, Integer, RightHolderResource> {
	
	@Inject
	public RightHolderComboBox(
			RightHolderProperties properties, 
			ResourceDelegate<RightHolderResource> resourceDelegate
	) {
		super(properties.key(), properties.rightholderNameLabel(), resourceDelegate);
		
		setFilterField(properties.rightholderName().getPath());
		setSortField(properties.rightholderName().getPath());
		setMinChars(MIN_CHARS);
	}
	
}
