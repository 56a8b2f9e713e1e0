/*
 * Builds the AccountTag grid: id, name and provider-name columns, each with a filter that reuses
 * its column's value provider, then applies them to the grid.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.AccountTagProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.model.AccountTag;

/**
 * AccountTag grid: name and provider (none for a tag shared by all providers).
 */
public class AccountTagGrid extends ImprovedGrid<AccountTag> {

    @Inject
    public AccountTagGrid(AdmMessages messages, AccountTagProperties properties, ProviderProperties providerProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        // Kept so its value provider can feed the numeric filter below.
        ColumnConfig<AccountTag, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<AccountTag, String> name = builder.addColumn(messages.name(), 200, properties.name());
        // The provider's name is read through the tag's provider, so tags without a provider leave
        // this cell empty.
        ColumnConfig<AccountTag, String> provider = builder.addColumn(messages.provider(), 150, properties.provider(),
                providerProperties.providerName());
        // Name takes the remaining width.
        builder.setAutoExpandColumn(properties.name());

        // Parses typed filter numbers as Integer, matching the id column.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        // Filters on the provider name as text.
        builder.addFilter(new StringFilter<>(provider.getValueProvider()));
        // Applied after all columns and filters are given to the builder.
        builder.apply(this);
    }
}
