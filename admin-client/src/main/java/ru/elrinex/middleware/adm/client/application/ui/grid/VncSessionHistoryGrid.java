/*
 * Builds the VNC session history grid with id, device unique id, admin name, start, stop, port and
 * opened columns, and a filter on each. The start and stop columns get DateCells using the
 * message-supplied date-time pattern. Related device and admin objects are shown through one of
 * their properties. All columns and filters are collected in the inner Builder and applied to the
 * grid last.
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

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.AdminProperties;
import ru.elrinex.middleware.adm.client.data.properties.DeviceProperties;
import ru.elrinex.middleware.adm.client.data.properties.VncSessionHistoryProperties;
import ru.elrinex.middleware.model.VncSessionHistory;

public class VncSessionHistoryGrid extends ImprovedGrid<VncSessionHistory> {

    @Inject
    public VncSessionHistoryGrid(AdmMessages messages, VncSessionHistoryProperties properties, DeviceProperties deviceProperties, AdminProperties adminProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<VncSessionHistory, Integer> id = builder.addIdColumn(properties.id());
        // The device column reads the session's device and shows its unique id, so it is a String
        // column filtered as text.
        ColumnConfig<VncSessionHistory, String> device = builder.addColumn(messages.uniqueId(), 150, properties.device(), deviceProperties.uniqueId());
        // The admin column likewise shows the admin's full name.
        ColumnConfig<VncSessionHistory, String> admin = builder.addColumn(messages.admin(), 150, properties.admin(), adminProperties.adminFullname());
        ColumnConfig<VncSessionHistory, Date> start = builder.addColumn(messages.start(), 130, properties.start());
        // The display pattern comes from the dateTime_dateTimeFormat message.
        start.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        ColumnConfig<VncSessionHistory, Date> stop = builder.addColumn(messages.stop(), 130, properties.stop());
        // Stop gets its own DateCell with the same pattern, so both times display alike.
        stop.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        ColumnConfig<VncSessionHistory, Integer> port = builder.addColumn(messages.port(), 80, properties.port());
        ColumnConfig<VncSessionHistory, Boolean> opened = builder.addColumn(messages.opened(), 80, properties.opened());
        // The device column takes any spare width.
        builder.setAutoExpandColumn(properties.device());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(device.getValueProvider()));
        builder.addFilter(new StringFilter<>(admin.getValueProvider()));
        builder.addFilter(new DateFilter<>(start.getValueProvider()));
        builder.addFilter(new DateFilter<>(stop.getValueProvider()));
        // The port is an Integer, so it gets a numeric filter with an integer editor, like the id.
        builder.addFilter(new NumericFilter<>(port.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new BooleanFilter<>(opened.getValueProvider()));
        builder.apply(this);
    }
}
