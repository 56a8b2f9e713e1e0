/*
 * Builds the per-device channel statistics list: id, device unique id, channel display name, and
 * session start and end times. The device and channel columns are String columns reached through
 * the related entity's property, so their string filters match on the unique id and the display
 * name. Both times have date filters and render through DateCells with the localized date-time
 * pattern.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.gwt.cell.client.DateCell;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.DateFilter;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import java.util.Date;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.ChannelProperties;
import ru.elrinex.middleware.adm.client.data.properties.DeviceProperties;
import ru.elrinex.middleware.adm.client.data.properties.DeviceStatChannelProperties;
import ru.elrinex.middleware.model.DeviceStatChannel;

public class DeviceStatChannelGrid extends ImprovedGrid<DeviceStatChannel> {

    @Inject
    public DeviceStatChannelGrid(AdmMessages messages, DeviceStatChannelProperties properties, DeviceProperties deviceProperties, ChannelProperties channelProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<DeviceStatChannel, Integer> id = builder.addIdColumn(properties.id());
        // properties.device() followed by deviceProperties.uniqueId() makes the column's value the
        // device's unique id as a String.
        ColumnConfig<DeviceStatChannel, String> device = builder.addColumn(messages.device(), 150, properties.device(), deviceProperties.uniqueId());
        ColumnConfig<DeviceStatChannel, String> channel = builder.addColumn(messages.channel(), 200, properties.channel(), channelProperties.displayName());
        ColumnConfig<DeviceStatChannel, Date> sessionStart = builder.addColumn(messages.start(), 130, properties.sessionStart());
        // Each time column builds its own DateCell from the same pattern, unlike the grids that
        // share one cell, so both show the same format.
        sessionStart.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        ColumnConfig<DeviceStatChannel, Date> sessionEnd = builder.addColumn(messages.stop(), 130, properties.sessionEnd());
        sessionEnd.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        // The channel column is the one that auto-expands here, not the device or id column.
        builder.setAutoExpandColumn(properties.channel());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(device.getValueProvider()));
        builder.addFilter(new StringFilter<>(channel.getValueProvider()));
        // DateFilter works on the raw Date value from the provider, not on the formatted text the
        // cell shows.
        builder.addFilter(new DateFilter<>(sessionStart.getValueProvider()));
        builder.addFilter(new DateFilter<>(sessionEnd.getValueProvider()));
        builder.apply(this);
    }
}
