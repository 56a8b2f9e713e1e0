/*
 * Combo box that picks a VodContentItemType through the injected VodContentItemTypeResource
 * delegate, keying items by the properties' key and labelling them by name. The constructor points
 * both filtering and sorting at the name path and applies the inherited MIN_CHARS threshold.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentItemTypeProperties;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentItemTypeResource;
import ru.elrinex.middleware.model.vod.VodContentItemType;

public class VodContentItemTypeComboBox extends RemoteComboBox<VodContentItemType, Integer, VodContentItemTypeResource> {

	@Inject
	public VodContentItemTypeComboBox(
		VodContentItemTypeProperties properties,
		ResourceDelegate<VodContentItemTypeResource> resourceDelegate
	) {
		super(properties.key(), properties.nameLabel(), resourceDelegate);

		setFilterField(properties.name().getPath());
		setSortField(properties.name().getPath());
		setMinChars(MIN_CHARS);
	}



}
