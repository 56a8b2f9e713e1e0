/*
 * Builds channel types with an id column and a name column, a numeric filter on the id and a
 * string filter on the name, with the name column set to auto-expand.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.ChannelTypeProperties;
import ru.elrinex.middleware.model.ChannelType;

public class ChannelTypeGrid extends ImprovedGrid<ChannelType> {

    @Inject
    public ChannelTypeGrid(AdmMessages messages, ChannelTypeProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<ChannelType, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<ChannelType, String> name = builder.addColumn(messages.name(), 200, properties.name());
        builder.setAutoExpandColumn(properties.name());

        // The IntegerPropertyEditor turns the typed filter text into an Integer, matching the id
        // column's value type.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        // Applied after both filters so they reach the grid together with the columns.
        builder.apply(this);
    }
}
