/*
 * Builds a two-column grid of CAS configuration options, name and value, and keeps both column
 * configs so the code that sets up in-place editing can bind its field editors to them through the
 * getters. Rows are keyed with keyOrIdentity() rather than the key() the other grids here use.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.CasConfigOptionProperties;
import ru.elrinex.middleware.model.CasConfigOption;

/**
 * The name/value options of a CAS configuration, edited in place in its editor.
 */
public class CasConfigOptionGrid extends ImprovedGrid<CasConfigOption> {

    /**
     * Kept after construction so an editor can be attached to this column; the value column is
     * kept the same way.
     */
    private final ColumnConfig<CasConfigOption, String> nameColumnConfig;
    private final ColumnConfig<CasConfigOption, String> valueColumnConfig;

    @Inject
    public CasConfigOptionGrid(AdmMessages messages, CasConfigOptionProperties properties) {
        super(properties.keyOrIdentity());
        Builder builder = this.new Builder();
        nameColumnConfig = builder.addColumn(messages.name(), 200, properties.name());
        valueColumnConfig = builder.addColumn(messages.value(), 300, properties.value());
        builder.apply(this);
    }

    public ColumnConfig<CasConfigOption, String> getNameColumnConfig() {
        return nameColumnConfig;
    }

    public ColumnConfig<CasConfigOption, String> getValueColumnConfig() {
        return valueColumnConfig;
    }
}
