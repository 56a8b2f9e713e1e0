/*
 * Dual list of tariffs keyed by properties.key() and labelled by name. filterForProvider swaps in
 * a filter on the provider's id and reloads. The property objects are kept so that this filter
 * path can be built on every call, and the label above the assigned side can be changed.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.data.NullSafeValueProvider;
import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.gxt.client.util.FilterConfigFactory;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.adm.client.data.properties.TarifProperties;
import ru.elrinex.middleware.api.admin.resource.TarifResource;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;

/**
 * Available and assigned tariffs, by name; filterForProvider narrows the available ones to one
 * provider's.
 */
public class TarifDualListField extends RemoteDualListField<Tarif, Integer, TarifResource> {

    /**
     * Used later to reach the tariff's provider when building the filter path.
     */
    private final TarifProperties properties;
    /**
     * Supplies the id step that follows provider in the filter path.
     */
    private final ProviderProperties providerProperties;

    @Inject
    public TarifDualListField(TarifProperties properties, ResourceDelegate<TarifResource> resourceDelegate,
                              ProviderProperties providerProperties) {
        super(properties.key(), properties.name(), resourceDelegate);
        this.properties = properties;
        this.providerProperties = providerProperties;
    }

    public void setToLabelText(String text) {
        // toLabel is inherited from RemoteDualListField.
        toLabel.setText(text);
    }

    public void filterForProvider(Provider provider) {
        // Removing the earlier filters makes each call replace the provider filter instead of
        // adding a second one.
        getExtraFilters().clear();
        // Filters on the provider-then-id path with the id as text; provider id 7 gives the value
        // "7". A null provider throws NullPointerException at getId.
        addExtraFilters(FilterConfigFactory.createFilterConfig(
                NullSafeValueProvider.buildFrom(properties.provider()).and(providerProperties.id()).done().getPath(),
                String.valueOf(provider.getId())));
        // Reloads so the new filter applies at once.
        getLoader().load();
    }
}
