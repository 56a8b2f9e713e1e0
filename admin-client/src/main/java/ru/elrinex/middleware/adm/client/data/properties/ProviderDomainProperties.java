/*
 * Typed accessors over a provider's domain bean: the domain text and the provider that owns it,
 * for grids and editors. domainLabel lets a combo box or list show a domain by its text.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderDomain;

/**
 * GXT property access for ProviderDomain
 */
public interface ProviderDomainProperties extends ImprovedPropertyAccess<ProviderDomain, Integer> {

	ValueProvider<ProviderDomain, String> domain();
	ValueProvider<ProviderDomain, Provider> provider();

	/**
	 * The path points the label at the domain property rather than at a property named after the
	 * method.
	 */
	@Editor.Path("domain")
	LabelProvider<ProviderDomain> domainLabel();
}
