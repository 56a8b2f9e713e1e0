/*
 * Remote combo box of Provider items labelled by provider name, filtered and sorted on the name
 * path, that requests its list as soon as it is constructed.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.api.admin.resource.ProviderResource;
import ru.elrinex.middleware.model.Provider;

/**
 * Блокируется, если в списке единственный элемент
 */
public class ProviderSimpleComboBox extends RemoteComboBox<Provider, Integer, ProviderResource> {
	
	@Inject
	public ProviderSimpleComboBox(
			ProviderProperties properties,
			ResourceDelegate<ProviderResource> resourceDelegate
	) {
		super(properties.key(), properties.providerNameLabel(), resourceDelegate);
		setFilterField(properties.providerName().getPath());
		setSortField(properties.providerName().getPath());
		setMinChars(MIN_CHARS);
		// Registered before the load call below so the first response is checked too. It runs on
		// every load and only disables the box, when exactly one provider came back and the text
		// is empty. It never selects that item.
		getLoader().addLoadHandler(event -> {
			if (getStore().size() == 1 && (getText() == null || getText().isEmpty())) {
				disable();
			}
		});
		getLoader().load();
	}
	
}
