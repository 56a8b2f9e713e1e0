/*
 * Typed accessors over the VOD content item type: its name, and a label that lets combo boxes and
 * lists show a type by name.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.vod.VodContentItemType;

/**
 * GXT property access for VodContentItemType (the quality of a VOD item)
 */
public interface VodContentItemTypeProperties extends ImprovedPropertyAccess<VodContentItemType, Integer> {

	ValueProvider<VodContentItemType, String> name();

	/**
	 * The path points the label at name, the only property this interface exposes.
	 */
	@Editor.Path("name")
	LabelProvider<VodContentItemType> nameLabel();
}
