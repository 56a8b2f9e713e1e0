/*
 * Builds a grid of device subscriptions and keeps every column config in a field, so the code
 * doing in-place editing can bind editors to them through the getters. The tariff appears twice:
 * as a name column and as a column holding the Tarif object, which a custom cell draws by its
 * label. Start and stop dates use DateCells with the localized pattern, and the last column shows
 * the device's unique id. No filters or auto-expand column are set, and rows are keyed with
 * keyOrIdentity().
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.DateCell;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import java.util.Date;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.DeviceProperties;
import ru.elrinex.middleware.adm.client.data.properties.DeviceSubscriptionProperties;
import ru.elrinex.middleware.adm.client.data.properties.TarifProperties;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.Tarif;

/**
 * The device's subscriptions, edited in place in the device editor: tariff, start and stop.
 */
public class DeviceSubscriptionGrid extends ImprovedGrid<DeviceSubscription> {

    /**
     * Each of these fields is set once in the constructor and handed out unchanged by its getter.
     */
    private ColumnConfig<DeviceSubscription, Integer> idColumnConfig;
    private ColumnConfig<DeviceSubscription, String> tarifNameColumnConfig;
    private ColumnConfig<DeviceSubscription, Tarif> tarifColumnConfig;
    private ColumnConfig<DeviceSubscription, Date> startDateColumnConfig;
    private ColumnConfig<DeviceSubscription, Date> stopDateColumnConfig;
    private ColumnConfig<DeviceSubscription, String> deviceUniqueIdColumnConfig;

    @Inject
    public DeviceSubscriptionGrid(AdmMessages messages, DeviceSubscriptionProperties properties,
                              TarifProperties tarifProperties, DeviceProperties deviceProperties) {
        super(properties.keyOrIdentity());
        Builder builder = this.new Builder();
        idColumnConfig = builder.addIdColumn(properties.id());
        // Reaching through properties.tarif() and then tarifProperties.name() gives a plain String
        // column showing the tariff name.
        tarifNameColumnConfig = builder.addColumn(messages.tarif(), 150, properties.tarif(), tarifProperties.name());
        // The row editor's tariff combo box edits this column, so it holds the tariff itself.
        tarifColumnConfig = builder.addColumn(messages.tarif(), 150, properties.tarif());
        tarifColumnConfig.setCell(new AbstractCell<Tarif>() {
            @Override
            public void render(Context context, Tarif value, SafeHtmlBuilder sb) {
                // A null tariff leaves the cell empty instead of calling the label provider;
                // otherwise the nameLabel provider's text is escaped into the cell.
                if (value != null) sb.appendEscaped(tarifProperties.nameLabel().getLabel(value));
            }
        });
        startDateColumnConfig = builder.addColumn(messages.start(), 130, properties.start());
        startDateColumnConfig.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        stopDateColumnConfig = builder.addColumn(messages.stop(), 130, properties.stop());
        stopDateColumnConfig.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        // The device column reads the subscription's device and then its unique id, giving a
        // String.
        deviceUniqueIdColumnConfig = builder.addColumn(messages.uniqueId(), 150, properties.device(), deviceProperties.uniqueId());
        builder.apply(this);
    }

    public ColumnConfig<DeviceSubscription, Integer> getIdColumnConfig() {
        return idColumnConfig;
    }

    public ColumnConfig<DeviceSubscription, String> getTarifNameColumnConfig() {
        return tarifNameColumnConfig;
    }

    /**
     * Returns the column whose values are whole Tarif objects, the one an editor that picks a
     * Tarif can be bound to.
     */
    public ColumnConfig<DeviceSubscription, Tarif> getTarifColumnConfig() {
        return tarifColumnConfig;
    }

    public ColumnConfig<DeviceSubscription, Date> getStartDateColumnConfig() {
        return startDateColumnConfig;
    }

    public ColumnConfig<DeviceSubscription, Date> getStopDateColumnConfig() {
        return stopDateColumnConfig;
    }

    public ColumnConfig<DeviceSubscription, String> getDeviceUniqueIdColumnConfig() {
        return deviceUniqueIdColumnConfig;
    }
}
