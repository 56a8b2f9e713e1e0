/*
 * Typed accessors over the right holder bean: its name and a free comment, for grids and editors.
 * rightholderNameLabel lets combo boxes and lists show a holder by name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.RightHolder;

/**
 * GXT property access for RightHolder
 */
public interface RightHolderProperties extends ImprovedPropertyAccess<RightHolder, Integer> {

	ValueProvider<RightHolder, String> rightholderName();
	ValueProvider<RightHolder, String> rightholderComment();

	/**
	 * The path points the label at rightholderName, the same property the name provider edits.
	 */
	@Editor.Path("rightholderName")
	LabelProvider<RightHolder> rightholderNameLabel();
}
