/*
 * Typed accessors over the provisioning colour scheme bean: its name, and a label that lets combo
 * boxes and lists show a scheme by that name.
 */
package ru.elrinex.middleware.adm.client.data.properties.provisioning;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.provisioning.ProvisioningColorScheme;

/**
 * GXT property access for ProvisioningColorScheme
 */
public interface ProvisioningColorSchemeProperties extends ImprovedPropertyAccess<ProvisioningColorScheme, Integer> {

	ValueProvider<ProvisioningColorScheme, String> name();

	/**
	 * The path points the label at the name property that the accessor above edits.
	 */
	@Editor.Path("name")
	LabelProvider<ProvisioningColorScheme> nameLabel();
}
