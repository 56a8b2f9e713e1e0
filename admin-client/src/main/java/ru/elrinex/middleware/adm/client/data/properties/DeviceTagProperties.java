/*
 * Generated GXT accessors for DeviceTag, keyed by Integer. Each maps to the getter with the same
 * name, and the name also serves as the label.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.DeviceTag;
import ru.elrinex.middleware.model.Provider;

/**
 * GXT property access for DeviceTag
 */
public interface DeviceTagProperties extends ImprovedPropertyAccess<DeviceTag, Integer> {

	ValueProvider<DeviceTag, String> name();
	/**
	 * Provider is the model class imported from ru.elrinex.middleware.model.
	 */
	ValueProvider<DeviceTag, Provider> provider();

	/**
	 * The path makes this LabelProvider read name instead of a nonexistent nameLabel property.
	 */
	@Editor.Path("name")
	LabelProvider<DeviceTag> nameLabel();
}
