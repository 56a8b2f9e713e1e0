/*
 * Typed accessors over the input URL bean: its name, and a label that lets combo boxes and lists
 * show an input URL by that name.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.InputUrl;

/**
 * GXT property access for InputUrl
 */
public interface InputUrlProperties extends ImprovedPropertyAccess<InputUrl, Integer> {

	ValueProvider<InputUrl, String> name();

	/**
	 * The label reads the name property, the same one the name provider edits.
	 */
	@Editor.Path("name")
	LabelProvider<InputUrl> nameLabel();
}
