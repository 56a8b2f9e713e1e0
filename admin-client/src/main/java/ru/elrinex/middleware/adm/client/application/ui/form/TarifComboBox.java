/*
 * Remote combo box of Tarif items labelled by name, filtered and sorted on the name path, that can
 * narrow its list to one provider's tariffs. The constructor stores the Tarif and Provider
 * property accessors so that filterForProvider can build the nested provider-then-id path.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.data.NullSafeValueProvider;
import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.gxt.client.util.FilterConfigFactory;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.adm.client.data.properties.TarifProperties;
import ru.elrinex.middleware.api.admin.resource.TarifResource;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;

public class TarifComboBox extends RemoteComboBox<Tarif, Integer, TarifResource> {
	
	TarifProperties properties;
	ProviderProperties providerProperties;
	
	@Inject
	public TarifComboBox(
			TarifProperties properties, 
			ResourceDelegate<TarifResource> resourceDelegate,
			ProviderProperties providerProperties
	) {
		super(properties.key(), properties.nameLabel(), resourceDelegate);
		
		setFilterField(properties.name().getPath());
		setSortField(properties.name().getPath());
		setMinChars(MIN_CHARS);
		this.properties = properties;
		this.providerProperties = providerProperties;
	}
	
	/**
	 * Always appends a new filter config and does not look for an existing one on the same path,
	 * unlike ProviderNetworkComboBox.setFilterForProvider. Calling it for provider 3 and then
	 * provider 5 leaves two entries on that path. The provider must be non-null.
	 */
	public void filterForProvider(Provider provider) {
		String field = NullSafeValueProvider.buildFrom(this.properties.provider()).and(this.providerProperties.id()).done().getPath();
		String value = String.valueOf(provider.getId());
		addFilterConfig(FilterConfigFactory.createFilterConfig(field, value));
	}
	
}
