/*
 * Generated GXT accessors for AgeGroup, with an Integer id key. The label provider shows the
 * caption rather than the age number.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.AgeGroup;

/**
 * GXT property access for AgeGroup
 */
public interface AgeGroupProperties extends ImprovedPropertyAccess<AgeGroup, Integer> {

	ValueProvider<AgeGroup, Integer> age();
	ValueProvider<AgeGroup, String> caption();

	/**
	 * Path redirects the label to caption; without it GXT would look for a captionLabel property.
	 */
	@Editor.Path("caption")
	LabelProvider<AgeGroup> captionLabel();
}
