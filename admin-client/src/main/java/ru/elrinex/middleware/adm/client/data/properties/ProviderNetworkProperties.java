/*
 * Typed accessors over a provider's network bean, holding the network text and the provider that
 * owns it, for grids and editors. networkLabel lets combo boxes and lists show a network by that
 * text.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderNetwork;

/**
 * GXT property access for ProviderNetwork
 */
public interface ProviderNetworkProperties extends ImprovedPropertyAccess<ProviderNetwork, Integer> {

	/**
	 * The value is a plain string, so the shown code does no checking of its form.
	 */
	ValueProvider<ProviderNetwork, String> network();
	ValueProvider<ProviderNetwork, Provider> provider();

	/**
	 * Networks are labelled by their CIDR text alone, e.g. "10.0.0.0/8".
	 */
	@Editor.Path("network")
	LabelProvider<ProviderNetwork> networkLabel();
}
