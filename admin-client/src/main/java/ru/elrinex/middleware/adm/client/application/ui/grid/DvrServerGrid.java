/*
 * Builds the DVR server list: id, name, base URL and default time shift depth in seconds, each
 * with a filter, and the name column auto-expanding. Columns are gathered on a Builder, filters
 * reuse their value providers, and one apply call installs both.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.DvrServerProperties;
import ru.elrinex.middleware.model.dvrserver.DvrServer;

public class DvrServerGrid extends ImprovedGrid<DvrServer> {

    @Inject
    public DvrServerGrid(AdmMessages messages, DvrServerProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<DvrServer, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<DvrServer, String> name = builder.addColumn(messages.name(), 200, properties.name());
        ColumnConfig<DvrServer, String> baseUrl = builder.addColumn(messages.dvrServer_baseUrl(), 250, properties.baseUrl());
        // An Integer column of seconds, shown as the raw number with no formatting cell.
        ColumnConfig<DvrServer, Integer> depth = builder.addColumn(messages.dvrServer_defaultTimeShiftDepthSeconds(), 120, properties.defaultTimeShiftDepthSeconds());
        builder.setAutoExpandColumn(properties.name());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(baseUrl.getValueProvider()));
        // The depth is compared as an Integer number of seconds, so a range of 3600 to 7200
        // selects servers with one to two hours of depth.
        builder.addFilter(new NumericFilter<>(depth.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.apply(this);
    }
}
