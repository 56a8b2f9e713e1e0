/*
 * Generated GXT accessors for ChannelType, keyed by Integer. The single name property also serves
 * as the label.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.ChannelType;

/**
 * GXT property access for ChannelType
 */
public interface ChannelTypeProperties extends ImprovedPropertyAccess<ChannelType, Integer> {

	ValueProvider<ChannelType, String> name();

	/**
	 * The path makes this LabelProvider read name instead of a nonexistent nameLabel property.
	 */
	@Editor.Path("name")
	LabelProvider<ChannelType> nameLabel();
}
