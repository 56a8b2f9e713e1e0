/*
 * Typed accessors over the provisioning scheme bean: its name, an operator name, and the provider
 * it belongs to. nameLabel shows a scheme by its name in combo boxes and lists.
 */
package ru.elrinex.middleware.adm.client.data.properties.provisioning;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * GXT property access for ProvisioningScheme
 */
public interface ProvisioningSchemeProperties extends ImprovedPropertyAccess<ProvisioningScheme, Integer> {

	ValueProvider<ProvisioningScheme, String> name();
	ValueProvider<ProvisioningScheme, String> operatorName();
	ValueProvider<ProvisioningScheme, Provider> provider();

	/**
	 * The label uses name, not operatorName, so schemes of different operators can share a shown
	 * text.
	 */
	@Editor.Path("name")
	LabelProvider<ProvisioningScheme> nameLabel();
}
