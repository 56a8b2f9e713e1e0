/*
 * Remote combo box of ProviderNetwork items, keyed by the properties' key, labelled by the network
 * label, and filtered and sorted on the network path. The constructor keeps both injected property
 * accessors. setFilterForProvider and deleteFilterForProvider use them to build the same nested
 * path, provider then id. With that path they add, update or remove one provider filter in the
 * inherited filter config list.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.data.shared.loader.FilterConfig;

import ru.elrinex.gxt.client.data.NullSafeValueProvider;
import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.gxt.client.util.FilterConfigFactory;
import ru.elrinex.middleware.adm.client.data.properties.ProviderNetworkProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.api.admin.resource.ProviderNetworkResource;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderNetwork;

public class ProviderNetworkComboBox extends RemoteComboBox<ProviderNetwork, Integer, ProviderNetworkResource> {
	private ProviderNetworkProperties properties;
	private ProviderProperties providerProperties;

	@Inject
	public ProviderNetworkComboBox(
			ProviderNetworkProperties properties,
			ResourceDelegate<ProviderNetworkResource> resourceDelegate,
			ProviderProperties providerProperties
	) {
		super(properties.key(), properties.networkLabel(), resourceDelegate);
		this.properties = properties;
		this.providerProperties = providerProperties;

		setFilterField(properties.network().getPath());
		setSortField(properties.network().getPath());
		setMinChars(MIN_CHARS);
	}

	/**
	 * Removes only the first filter config whose field equals the provider-id path. When none
	 * matches, the list is left unchanged.
	 */
	public void deleteFilterForProvider() {
		String field = NullSafeValueProvider.buildFrom(this.properties.provider()).and(this.providerProperties.id()).done().getPath();
		getFilterConfig().stream().filter(filterConfig -> filterConfig.getField().equals(field)).findFirst().ifPresent(providerFilter -> getFilterConfig().remove(providerFilter));
	}

	/**
	 * Overwrites the value of an existing provider filter instead of adding another, so repeated
	 * calls keep one entry: provider id 7 then 9 leaves a single filter with value "9". The
	 * provider must be non-null because its id is read directly.
	 */
	public void setFilterForProvider(Provider provider) {
		String field = NullSafeValueProvider.buildFrom(this.properties.provider()).and(this.providerProperties.id()).done().getPath();
		String value = String.valueOf(provider.getId());
		FilterConfig providerFilter = getFilterConfig().stream().filter(filterConfig -> filterConfig.getField().equals(field)).findFirst().orElse(null);

		if (providerFilter != null)
			providerFilter.setValue(value);
		else
			this.addFilterConfig(FilterConfigFactory.createFilterConfig(field, value));
	}

}
