/*
 * Builds a list of commands: id, command name, the target device's unique id and four timestamps
 * (created, posted, time to live, read). The name column cannot be sorted and uses a custom cell.
 * The four date columns share one DateCell built from the localized date-time pattern. Only the
 * device and created columns get filters, and no column is set to auto-expand.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.DateCell;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.DateFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import java.util.Date;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.CommandProperties;
import ru.elrinex.middleware.adm.client.data.properties.DeviceProperties;
import ru.elrinex.middleware.model.command.Command;

/**
 * The commands sent to the devices of an account or to one device.
 */
public class CommandGrid extends ImprovedGrid<Command> {

    @Inject
    public CommandGrid(AdmMessages messages, CommandProperties properties, DeviceProperties deviceProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        builder.addIdColumn(properties.id());
        ColumnConfig<Command, String> name = builder.addColumn(messages.commandGrid_commandName(), 150, properties.commandName());
        // Sorting is turned off on this column, the only one in this grid with it disabled.
        name.setSortable(false);
        name.setCell(new AbstractCell<String>() {
            @Override
            public void render(Context context, String value, SafeHtmlBuilder sb) {
                // The raw command name is not shown directly: it goes through the
                // commandGrid_nameInColumn message, and appendEscaped escapes the resulting text
                // before it enters the cell's HTML.
                sb.appendEscaped(messages.commandGrid_nameInColumn(value));
            }
        });
        ColumnConfig<Command, String> device = builder.addColumn(messages.commandGrid_deviceUniqueId(), 150,
                properties.device(), deviceProperties.uniqueId());
        // One DateCell instance serves created, postTime, ttl and readed, so all four show the
        // same format.
        DateCell dateCell = new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat()));
        ColumnConfig<Command, Date> created = builder.addColumn(messages.commandGrid_created(), 130, properties.created());
        created.setCell(dateCell);
        ColumnConfig<Command, Date> postTime = builder.addColumn(messages.commandGrid_postTime(), 130, properties.postTime());
        postTime.setCell(dateCell);
        ColumnConfig<Command, Date> ttl = builder.addColumn(messages.commandGrid_timeToLive(), 130, properties.ttl());
        ttl.setCell(dateCell);
        ColumnConfig<Command, Date> readed = builder.addColumn(messages.commandGrid_readed(), 130, properties.readed());
        readed.setCell(dateCell);

        // Only two filters are added: a string match on the device unique id and a date filter on
        // creation time.
        builder.addFilter(new StringFilter<>(device.getValueProvider()));
        builder.addFilter(new DateFilter<>(created.getValueProvider()));
        builder.apply(this);
    }
}
