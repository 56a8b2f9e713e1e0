/*
 * Builds a provider-domain grid with three columns (id, domain and provider name) and a filter on
 * each, then adjusts the column menus when the grid is attached. The constructor collects columns
 * and filters in an inner Builder and applies them to the grid as its last step. The column
 * configs stay in fields so callers can reach them through the getters; the provider editor uses
 * them to hide the id and provider columns. onAttach turns every column menu off when the grid has
 * no loader.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.ProviderDomainProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.model.ProviderDomain;

/**
 * Provider domains: the grid of the provider_domains screen, and the read-only domain list of the
 * provider editor (which hides the id and provider columns).
 */
public class ProviderDomainGrid extends ImprovedGrid<ProviderDomain> {

    private ColumnConfig<ProviderDomain, Integer> idColumnConfig;
    private ColumnConfig<ProviderDomain, String> domainColumnConfig;
    private ColumnConfig<ProviderDomain, String> providerNameColumnConfig;

    @Inject
    public ProviderDomainGrid(AdmMessages messages, ProviderDomainProperties properties, ProviderProperties providerProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        idColumnConfig = builder.addIdColumn(properties.id());
        domainColumnConfig = builder.addColumn(messages.domain(), 250, properties.domain());
        // The provider column reads the domain's provider and shows that provider's name, so it is
        // a String column and can take a StringFilter below.
        providerNameColumnConfig = builder.addColumn(messages.provider(), 150, properties.provider(),
                providerProperties.providerName());
        // When the grid is wider than its columns, the domain column takes up the spare width.
        builder.setAutoExpandColumn(properties.domain());

        // Filters are added in column order, and each reads through its column's own value
        // provider, so it filters exactly what the column shows.
        builder.addFilter(new NumericFilter<>(idColumnConfig.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(domainColumnConfig.getValueProvider()));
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
        // The loader check runs on every attach, before the superclass attaches the grid.
        super.onAttach();
    }

    public ColumnConfig<ProviderDomain, Integer> getIdColumnConfig() {
        return idColumnConfig;
    }

    public ColumnConfig<ProviderDomain, String> getDomainColumnConfig() {
        return domainColumnConfig;
    }

    public ColumnConfig<ProviderDomain, String> getProviderNameColumnConfig() {
        return providerNameColumnConfig;
    }
}
