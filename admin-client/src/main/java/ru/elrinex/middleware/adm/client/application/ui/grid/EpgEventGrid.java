/*
 * Builds the EPG event list: id, channel display name, start and stop, title, age group caption
 * and a hidden auto flag, with a filter for every column, including the hidden one. Channel and
 * age group are String columns reached through the related entity's property. Start and stop share
 * one DateCell with the localized date-time pattern, and the title column takes the spare width.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.gwt.cell.client.DateCell;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.BooleanFilter;
import com.sencha.gxt.widget.core.client.grid.filters.DateFilter;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import java.util.Date;

import ru.elrinex.gxt.client.ui.cell.BooleanCell;
import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.AgeGroupProperties;
import ru.elrinex.middleware.adm.client.data.properties.ChannelProperties;
import ru.elrinex.middleware.adm.client.data.properties.EpgEventProperties;
import ru.elrinex.middleware.model.EpgEvent;

/**
 * EPG event grid: channel, start and stop, title and age group, with a filter on each column. The
 * grid presenter sorts it by start unless a column sort is chosen.
 */
public class EpgEventGrid extends ImprovedGrid<EpgEvent> {

    @Inject
    public EpgEventGrid(AdmMessages messages, EpgEventProperties properties, ChannelProperties channelProperties,
                        AgeGroupProperties ageGroupProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        // The id here is a Long, not an Integer as in the other grids, which is why its filter
        // below uses LongPropertyEditor.
        ColumnConfig<EpgEvent, Long> id = builder.addIdColumn(properties.id());
        ColumnConfig<EpgEvent, String> channel = builder.addColumn(messages.channel(), 150, properties.channel(),
                channelProperties.displayName());
        DateCell dateCell = new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat()));
        ColumnConfig<EpgEvent, Date> start = builder.addColumn(messages.start(), 130, properties.start());
        start.setCell(dateCell);
        ColumnConfig<EpgEvent, Date> stop = builder.addColumn(messages.stop(), 130, properties.stop());
        stop.setCell(dateCell);
        ColumnConfig<EpgEvent, String> title = builder.addColumn(messages.title(), 250, properties.title());
        // Age group is shown by its caption, read through properties.ageGroup() and then
        // ageGroupProperties.caption().
        ColumnConfig<EpgEvent, String> ageGroup = builder.addColumn(messages.ageGroup(), 100, properties.ageGroup(),
                ageGroupProperties.caption());
        ColumnConfig<EpgEvent, Boolean> auto = builder.addColumn(messages.epgEvent_auto(), 60, properties.auto());
        // The flag is rendered with a BooleanCell and the column starts hidden; its BooleanFilter
        // is still added below.
        auto.setCell(new BooleanCell<Boolean>());
        auto.setHidden(true);
        builder.setAutoExpandColumn(properties.title());

        // LongPropertyEditor parses the filter input as a Long, so the parsed value has the same
        // type as the Long id.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.LongPropertyEditor()));
        builder.addFilter(new StringFilter<>(channel.getValueProvider()));
        // Start and stop are filtered as Dates, independent of how the shared cell formats them.
        builder.addFilter(new DateFilter<>(start.getValueProvider()));
        builder.addFilter(new DateFilter<>(stop.getValueProvider()));
        builder.addFilter(new StringFilter<>(title.getValueProvider()));
        builder.addFilter(new StringFilter<>(ageGroup.getValueProvider()));
        builder.addFilter(new BooleanFilter<>(auto.getValueProvider()));
        builder.apply(this);
    }
}
