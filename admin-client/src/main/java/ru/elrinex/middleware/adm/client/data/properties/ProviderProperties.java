/*
 * Declares GXT value providers for Provider, keyed by an Integer id. They cover names and comment,
 * API settings, the remote flag, the free channels tariff, device binding and subscription flags,
 * the per-account device limit, the enabled flag and the provisioning scheme. A label provider
 * names each provider.
 */
package ru.elrinex.middleware.adm.client.data.properties;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * 
 * GXT property access for Provider
 *
 */
public interface ProviderProperties extends ImprovedPropertyAccess<Provider, Integer> {

	ValueProvider<Provider, String> providerName();
	ValueProvider<Provider, String> displayName();
	ValueProvider<Provider, String> apiUrl();
	ValueProvider<Provider, Boolean> enableApi();
	ValueProvider<Provider, String> providerComment();
	ValueProvider<Provider, Boolean> remoteProvider();
	ValueProvider<Provider, Tarif> freeChannelsTarif();
	ValueProvider<Provider, Boolean> allowQuickDeviceBind();
	ValueProvider<Provider, Boolean> allowDeviceSubscription();
	ValueProvider<Provider, Boolean> enabled();
	ValueProvider<Provider, Integer> deviceCountPerAccountLimit();
	ValueProvider<Provider, ProvisioningScheme> provisioningScheme();
	
	/**
	 * A provider is shown by its providerName field, not its displayName, wherever this label
	 * provider is used.
	 */
	@Editor.Path("providerName")
	LabelProvider<Provider> providerNameLabel();
	
}
