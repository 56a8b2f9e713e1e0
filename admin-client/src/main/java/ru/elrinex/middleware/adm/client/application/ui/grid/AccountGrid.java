/*
 * Builds the account grid's columns and filters with ImprovedGrid's Builder, then applies them to
 * the grid. Each column's ColumnConfig is kept in a local so the filter for that column reuses the
 * same value provider. This keeps what the filter matches equal to what the column shows.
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
import ru.elrinex.middleware.adm.client.data.properties.AccountProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.model.Account;

/**
 * Account grid of the accounts screen, with a filter on each column.
 */
public class AccountGrid extends ImprovedGrid<Account> {

    @Inject
    public AccountGrid(AdmMessages messages, AccountProperties properties, ProviderProperties providerProperties) {
        // Rows are identified by properties.key().
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<Account, Integer> id = builder.addIdColumn(properties.id());
        // Numbers are column widths in pixels, e.g. 150 for the login.
        ColumnConfig<Account, String> login = builder.addColumn(messages.login(), 150, properties.login());
        ColumnConfig<Account, String> fullname = builder.addColumn(messages.subscriber(), 200, properties.fullname());
        // The provider column shows the providerName of the account's provider, reached through
        // two value providers in turn.
        ColumnConfig<Account, String> provider = builder.addColumn(messages.provider(), 150, properties.provider(),
                providerProperties.providerName());
        ColumnConfig<Account, String> contract = builder.addColumn(messages.contract(), 150, properties.contractInfo());
        ColumnConfig<Account, String> address = builder.addColumn(messages.address(), 200, properties.mainAddress());
        // Built with addEnabledColumn, unlike the other columns.
        ColumnConfig<Account, Boolean> enabled = builder.addEnabledColumn(messages.enabled(), 80, properties.enabled());
        // Fullname takes the width left over by the fixed columns.
        builder.setAutoExpandColumn(properties.fullname());

        // The IntegerPropertyEditor parses typed filter numbers as Integer, matching the id
        // column's type.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(login.getValueProvider()));
        builder.addFilter(new StringFilter<>(fullname.getValueProvider()));
        builder.addFilter(new StringFilter<>(provider.getValueProvider()));
        builder.addFilter(new StringFilter<>(contract.getValueProvider()));
        builder.addFilter(new StringFilter<>(address.getValueProvider()));
        // The boolean filter works on the same provider as the enabled column.
        builder.addFilter(new BooleanFilter<>(enabled.getValueProvider()));
        // Called once every column and filter has been given to the builder.
        builder.apply(this);
    }
}
