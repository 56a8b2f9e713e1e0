/*
 * Remote combo box of VodContentCategory items labelled by name, with filtering and sorting both
 * on the name path and the inherited MIN_CHARS threshold applied.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentCategoryProperties;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentCategoryResource;
import ru.elrinex.middleware.model.vod.VodContentCategory;

public class VodContentCategoryComboBox extends RemoteComboBox<VodContentCategory, Integer, VodContentCategoryResource> {

	@Inject
	public VodContentCategoryComboBox(
			VodContentCategoryProperties properties, 
			ResourceDelegate<VodContentCategoryResource> resourceDelegate
	) {
		// Unlike the other boxes here, items are keyed by properties.hash() rather than key(), so
		// two categories are told apart by that value.
		super(properties.hash(), properties.nameLabel(), resourceDelegate);
		
		setFilterField(properties.name().getPath());
		setSortField(properties.name().getPath());
		setMinChars(MIN_CHARS);
	}
	
	

}
