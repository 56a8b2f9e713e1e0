/*
 * Builds the channel list with id, display number, display name, system name, type, URL and
 * enabled columns, and gives every one of them a filter of the matching kind. The two Integer
 * columns get numeric filters, enabled gets a boolean filter and the rest get string filters.
 * Columns go onto a Builder first, the filters reuse each column's value provider, and apply(this)
 * installs the lot at the end.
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
import ru.elrinex.middleware.adm.client.data.properties.ChannelProperties;
import ru.elrinex.middleware.adm.client.data.properties.ChannelTypeProperties;
import ru.elrinex.middleware.model.Channel;

/**
 * Channel grid: number, names, type, URL and enabled, with a filter on each.
 */
public class ChannelGrid extends ImprovedGrid<Channel> {

    @Inject
    public ChannelGrid(AdmMessages messages, ChannelProperties properties, ChannelTypeProperties channelTypeProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<Channel, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<Channel, Integer> number = builder.addColumn(messages.number(), 70, properties.displayNumber());
        ColumnConfig<Channel, String> name = builder.addColumn(messages.displayName(), 200, properties.displayName());
        ColumnConfig<Channel, String> textName = builder.addColumn(messages.channel_systemName(), 150, properties.textName());
        // Passing the channel's type provider and then the type's name provider yields a String
        // column, so the cell and its StringFilter both work on the type name rather than the type
        // object.
        ColumnConfig<Channel, String> type = builder.addColumn(messages.channelType(), 100, properties.type(),
                channelTypeProperties.name());
        ColumnConfig<Channel, String> url = builder.addColumn(messages.url(), 200, properties.url());
        ColumnConfig<Channel, Boolean> enabled = builder.addEnabledColumn(messages.enabled(), 80, properties.enabled());
        // The display name column, picked by its value provider, is the one set to auto-expand.
        builder.setAutoExpandColumn(properties.displayName());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new NumericFilter<>(number.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(textName.getValueProvider()));
        builder.addFilter(new StringFilter<>(type.getValueProvider()));
        builder.addFilter(new StringFilter<>(url.getValueProvider()));
        builder.addFilter(new BooleanFilter<>(enabled.getValueProvider()));
        // Called last so every column and filter registered above is on the builder when it is
        // applied to this grid.
        builder.apply(this);
    }
}
