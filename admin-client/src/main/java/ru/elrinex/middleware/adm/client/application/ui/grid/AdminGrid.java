/*
 * Builds the admin grid's columns and filters, then applies them to the grid. Each ColumnConfig is
 * kept in a local so the filter for that column reuses its value provider. Both boolean columns,
 * global and active, get a boolean filter.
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
import ru.elrinex.middleware.adm.client.data.properties.AdminProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.model.Admin;

/**
 * Rows are keyed by properties.key(), and fullname takes the remaining width.
 */
public class AdminGrid extends ImprovedGrid<Admin> {

    @Inject
    public AdminGrid(AdmMessages messages, AdminProperties properties, ProviderProperties providerProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<Admin, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<Admin, String> login = builder.addColumn(messages.login(), 150, properties.login());
        ColumnConfig<Admin, String> fullname = builder.addColumn(messages.admin_fullName(), 200, properties.adminFullname());
        // Reads providerName through the admin's provider.
        ColumnConfig<Admin, String> provider = builder.addColumn(messages.provider(), 150, properties.provider(), providerProperties.providerName());
        // Added with plain addColumn, while active below uses addEnabledColumn.
        ColumnConfig<Admin, Boolean> global = builder.addColumn(messages.admin_global(), 80, properties.global());
        ColumnConfig<Admin, Boolean> active = builder.addEnabledColumn(messages.active(), 80, properties.active());
        builder.setAutoExpandColumn(properties.adminFullname());

        // The IntegerPropertyEditor parses typed numbers as Integer to match the id column.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(login.getValueProvider()));
        builder.addFilter(new StringFilter<>(fullname.getValueProvider()));
        builder.addFilter(new StringFilter<>(provider.getValueProvider()));
        // Filters on the global flag with the column's own value provider.
        builder.addFilter(new BooleanFilter<>(global.getValueProvider()));
        builder.addFilter(new BooleanFilter<>(active.getValueProvider()));
        // Applied once all six columns and filters are registered.
        builder.apply(this);
    }
}
