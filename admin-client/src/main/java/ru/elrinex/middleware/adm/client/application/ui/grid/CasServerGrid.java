/*
 * Builds the CAS server list: an id column, name, remote address and an enabled flag, each with a
 * matching filter. The constructor first registers columns on a Builder and keeps each returned
 * ColumnConfig only to reuse its value provider for the filter. One final call then applies
 * everything to this grid.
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
import ru.elrinex.middleware.adm.client.data.properties.CasServerProperties;
import ru.elrinex.middleware.model.CasServer;

public class CasServerGrid extends ImprovedGrid<CasServer> {

    @Inject
    public CasServerGrid(AdmMessages messages, CasServerProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        // addIdColumn takes only the value provider, unlike addColumn, which also gets a header
        // message and a width.
        ColumnConfig<CasServer, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<CasServer, String> name = builder.addColumn(messages.name(), 200, properties.name());
        ColumnConfig<CasServer, String> address = builder.addColumn(messages.cas_remoteAddress(), 200, properties.remoteAddress());
        ColumnConfig<CasServer, Boolean> enabled = builder.addEnabledColumn(messages.enabled(), 80, properties.enabled());
        builder.setAutoExpandColumn(properties.name());

        // Each filter reads the same value provider as its column; the IntegerPropertyEditor
        // parses what the user types into an Integer to compare against the id.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(address.getValueProvider()));
        builder.addFilter(new BooleanFilter<>(enabled.getValueProvider()));
        builder.apply(this);
    }
}
