/*
 * Generated GXT accessors for CasConfig, keyed by Integer. Its name serves both as a value and as
 * its label.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.CasConfig;

/**
 * GXT property access for CasConfig
 */
public interface CasConfigProperties extends ImprovedPropertyAccess<CasConfig, Integer> {

	ValueProvider<CasConfig, String> name();

	/**
	 * The path makes this LabelProvider read name instead of a nonexistent nameLabel property.
	 */
	@Editor.Path("name")
	LabelProvider<CasConfig> nameLabel();
}
