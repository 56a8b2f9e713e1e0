/*
 * Generated GXT accessors for CasType, keyed by Integer. The type has both a name and a caption,
 * and the label uses the caption.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.CasType;

/**
 * GXT property access for CasType
 */
public interface CasTypeProperties extends ImprovedPropertyAccess<CasType, Integer> {

	ValueProvider<CasType, String> name();
	ValueProvider<CasType, String> caption();

	/**
	 * The path points the label at caption; changing it to name would display the other field.
	 */
	@Editor.Path("caption")
	LabelProvider<CasType> captionLabel();
}
