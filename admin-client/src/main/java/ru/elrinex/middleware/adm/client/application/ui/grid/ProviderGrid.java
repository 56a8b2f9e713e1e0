/*
 * Builds the provider grid with id, name, display name, device count limit per account, comment
 * and enabled columns, each with a filter that suits its value type. Columns go through the inner
 * Builder into local variables only, since no getter exposes them. Each filter is built from its
 * column's value provider, and the whole setup is applied to the grid as the last step.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.BooleanFilter;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.model.Provider;

/**
 * Provider grid of the providers screen: names, device limit, comment and enabled, with a filter
 * on each column.
 */
public class ProviderGrid extends ImprovedGrid<Provider> {

    @Inject
    public ProviderGrid(AdmMessages messages, ProviderProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<Provider, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<Provider, String> name = builder.addColumn(messages.name(), 150, properties.providerName());
        ColumnConfig<Provider, String> displayName = builder.addColumn(messages.displayName(), 200, properties.displayName());
        ColumnConfig<Provider, Integer> deviceCountLimit = builder.addColumn(messages.provider_deviceCountPerAccountLimit(), 120,
                properties.deviceCountPerAccountLimit());
        ColumnConfig<Provider, String> comment = builder.addColumn(messages.comment(), 200, properties.providerComment());
        // The enabled flag goes through addEnabledColumn, not addColumn, so it gets that method's
        // own handling of Boolean values.
        ColumnConfig<Provider, Boolean> enabled = builder.addEnabledColumn(messages.enabled(), 80, properties.enabled());
        // The display name column takes any spare width.
        builder.setAutoExpandColumn(properties.displayName());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(displayName.getValueProvider()));
        // The device limit is an Integer, so like the id it gets a numeric filter with an integer
        // property editor.
        builder.addFilter(new NumericFilter<>(deviceCountLimit.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(comment.getValueProvider()));
        // The BooleanFilter narrows the list to enabled or disabled providers.
        builder.addFilter(new BooleanFilter<>(enabled.getValueProvider()));
        builder.apply(this);
    }
}
