/*
 * Builds the EPG source list: id, name, type, URL, active flag, offset in minutes, merge depth
 * mode and last load time. The merge depth column renders its enum through a localized message and
 * starts hidden, while last load uses a DateCell with the localized pattern. Every column except
 * merge depth gets a filter of the matching kind, and the name column auto-expands.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.DateCell;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.BooleanFilter;
import com.sencha.gxt.widget.core.client.grid.filters.DateFilter;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import java.util.Date;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.EpgSourceProperties;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.util.EpgMergeDepthMode;

/**
 * EPG source grid: name, type, URL, active flag (inactive rows are greyed), offset and last load;
 * the merge depth column starts hidden.
 */
public class EpgSourceGrid extends ImprovedGrid<EpgSource> {

    @Inject
    public EpgSourceGrid(AdmMessages messages, EpgSourceProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<EpgSource, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<EpgSource, String> name = builder.addColumn(messages.name(), 200, properties.epgSourceName());
        ColumnConfig<EpgSource, String> type = builder.addColumn(messages.type(), 100, properties.epgSourceType());
        ColumnConfig<EpgSource, String> url = builder.addColumn(messages.url(), 250, properties.epgSourceUrl());
        // The active flag goes through addEnabledColumn, the same helper the other grids use for
        // enabled flags.
        ColumnConfig<EpgSource, Boolean> active = builder.addEnabledColumn(messages.active(), 80, properties.active());
        // Offset is an Integer number of minutes, for example 180 for three hours, shown as a
        // plain number.
        ColumnConfig<EpgSource, Integer> offset = builder.addColumn(messages.offsetMin(), 90, properties.offsetMins());
        ColumnConfig<EpgSource, EpgMergeDepthMode> depth = builder.addColumn(messages.epgSourceEditor_depthOfMergeEpg(),
                150, properties.epgMergeDepthMode());
        depth.setCell(new AbstractCell<EpgMergeDepthMode>() {
            @Override
            public void render(Context context, EpgMergeDepthMode value, SafeHtmlBuilder sb) {
                if (value != null) {
                    // The enum constant's name() is passed to the epgSource_depthOfMergeEpg
                    // message, so the text shown depends on the constant's name; a null value
                    // writes nothing.
                    sb.appendEscaped(messages.epgSource_depthOfMergeEpg(value.name()));
                }
            }
        });
        // Starts hidden, and no filter is added for this column below.
        depth.setHidden(true);
        ColumnConfig<EpgSource, Date> lastLoad = builder.addColumn(messages.epgSource_lastLoad(), 130, properties.lastLoad());
        lastLoad.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        builder.setAutoExpandColumn(properties.epgSourceName());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(type.getValueProvider()));
        builder.addFilter(new StringFilter<>(url.getValueProvider()));
        builder.addFilter(new BooleanFilter<>(active.getValueProvider()));
        // The offset filter compares Integer minutes, so a range of 0 to 60 keeps sources shifted
        // by up to an hour.
        builder.addFilter(new NumericFilter<>(offset.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new DateFilter<>(lastLoad.getValueProvider()));
        builder.apply(this);
    }
}
