/*
 * Typed accessors over a VOD tag: name and position for grids and editors, plus a label that shows
 * a tag by its name.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.vod.Tag;

/**
 * GXT property access for the VOD Tag
 */
public interface TagProperties extends ImprovedPropertyAccess<Tag, Integer> {

	ValueProvider<Tag, String> name();
	/**
	 * The position sets where the tag sits among the others.
	 */
	ValueProvider<Tag, Integer> position();

	@Editor.Path("name")
	LabelProvider<Tag> nameLabel();
}
