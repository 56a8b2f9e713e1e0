package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteComboBox;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.api.admin.resource.ProviderResource;
import ru.elrinex.middleware.model.Provider;

public class ProviderComboBox extends RemoteComboBox<Provider, Integer, ProviderResource> {
	private boolean initialLoad = true;
/**
 * Автоматически устанавливает выбранным, если в списке единственый элемент
 */
	@Inject
	public ProviderComboBox(
			ProviderProperties properties,
			ResourceDelegate<ProviderResource> resourceDelegate
	) {
		super(properties.key(), properties.providerNameLabel(), resourceDelegate);
		setFilterField(properties.providerName().getPath());
		setSortField(properties.providerName().getPath());
		setMinChars(MIN_CHARS);
		// After the initial load, exactly one provider in the store disables the box and selects that
		// provider, unless a value is already set. Zero or several items leave it as it is.
		getLoader().addLoadHandler(event -> {
			boolean unfiltered = initialLoad;
			initialLoad = false;
			if (unfiltered && getStore().size() == 1) {
				disable();
				if (getValue() == null)
					setValue(getStore().get(0));
			}
		});
		// The handler is registered before this first load, so the single-provider check also
		// covers the initial result.
		getLoader().load();
	}
	
}
