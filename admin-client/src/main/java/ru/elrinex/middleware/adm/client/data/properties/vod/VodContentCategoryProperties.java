/*
 * Typed accessors over a VOD content category for grids and editors: its name, its position in the
 * category order, and its logo image. nameLabel shows a category by name.
 */
package ru.elrinex.middleware.adm.client.data.properties.vod;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.VodContentCategory;

/**
 * GXT property access for VodContentCategory
 */
public interface VodContentCategoryProperties extends ImprovedPropertyAccess<VodContentCategory, Integer> {

	ValueProvider<VodContentCategory, String> name();

	/**
	 * The drag-and-drop order of the categories grid writes this one.
	 */
	ValueProvider<VodContentCategory, Integer> position();

	/**
	 * The logo is the whole image bean, so an image field can bind to it directly.
	 */
	ValueProvider<VodContentCategory, Image> logo();

	@Editor.Path("name")
	LabelProvider<VodContentCategory> nameLabel();
}
