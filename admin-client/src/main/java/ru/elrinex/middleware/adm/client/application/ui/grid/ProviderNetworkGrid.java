/*
 * Builds a provider-network grid with three columns (id, network and provider name) and a filter
 * on each, then turns the column menus off on attach when no loader is present. The constructor
 * adds columns and filters through an inner Builder and applies them to the grid last. The three
 * column configs are kept in fields for the getters, which the provider editor uses to hide the id
 * and provider columns.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.ProviderNetworkProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.model.ProviderNetwork;

/**
 * Provider networks (CIDR): the grid of the provider_networks screen, and the read-only network
 * list of the provider editor (which hides the id and provider columns).
 */
public class ProviderNetworkGrid extends ImprovedGrid<ProviderNetwork> {

    private ColumnConfig<ProviderNetwork, Integer> idColumnConfig;
    private ColumnConfig<ProviderNetwork, String> networkColumnConfig;
    private ColumnConfig<ProviderNetwork, String> providerNameColumnConfig;

    @Inject
    public ProviderNetworkGrid(AdmMessages messages, ProviderNetworkProperties properties, ProviderProperties providerProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        idColumnConfig = builder.addIdColumn(properties.id());
        networkColumnConfig = builder.addColumn(messages.network(), 250, properties.network());
        // The provider column goes from the network's provider to that provider's name, giving a
        // String column that a StringFilter can use.
        providerNameColumnConfig = builder.addColumn(messages.provider(), 150, properties.provider(),
                providerProperties.providerName());
        // When the grid is wider than its columns, the network column takes the spare width.
        builder.setAutoExpandColumn(properties.network());

        // Filters are added in column order and use the stored column configs' value providers, so
        // they match what each column shows.
        builder.addFilter(new NumericFilter<>(idColumnConfig.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(networkColumnConfig.getValueProvider()));
        builder.addFilter(new StringFilter<>(providerNameColumnConfig.getValueProvider()));
        builder.apply(this);
    }

    @Override
    protected void onAttach() {
        // In the provider editor no loader is ever set: the filters would have nothing to reload
        // (the filter plugin needs the loader), so the column menus that hold them are turned off.
        if (getLoader() == null) {
            getColumnModel().getColumns().forEach(column -> column.setMenuDisabled(true));
        }
        // The loader check happens on each attach, ahead of the superclass's own attach work.
        super.onAttach();
    }

    public ColumnConfig<ProviderNetwork, Integer> getIdColumnConfig() {
        return idColumnConfig;
    }

    public ColumnConfig<ProviderNetwork, String> getNetworkColumnConfig() {
        return networkColumnConfig;
    }

    public ColumnConfig<ProviderNetwork, String> getProviderNameColumnConfig() {
        return providerNameColumnConfig;
    }
}
