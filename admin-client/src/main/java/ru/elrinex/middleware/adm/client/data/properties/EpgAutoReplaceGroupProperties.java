/*
 * Generated GXT accessors for EpgAutoReplaceGroup, keyed by Integer. Its only property, name, is
 * exposed both as a value and as the label.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.EpgAutoReplaceGroup;

/**
 * GXT property access for EpgAutoReplaceGroup
 */
public interface EpgAutoReplaceGroupProperties extends ImprovedPropertyAccess<EpgAutoReplaceGroup, Integer> {

	ValueProvider<EpgAutoReplaceGroup, String> name();

	/**
	 * The path makes this LabelProvider read name instead of a nonexistent nameLabel property.
	 */
	@Editor.Path("name")
	LabelProvider<EpgAutoReplaceGroup> nameLabel();
}
