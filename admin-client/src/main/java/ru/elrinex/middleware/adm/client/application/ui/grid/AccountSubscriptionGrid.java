/*
 * Builds the columns of the account subscription grid and keeps each ColumnConfig in a field, so
 * code outside can reach the columns through the getters, for example to attach an editor. The
 * tariff appears twice, once as its name and once as the Tarif object rendered by its label. The
 * two date columns use the localized date-time format. Rows are keyed by keyOrIdentity.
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
import ru.elrinex.middleware.adm.client.data.properties.AccountProperties;
import ru.elrinex.middleware.adm.client.data.properties.AccountSubscriptionProperties;
import ru.elrinex.middleware.adm.client.data.properties.TarifProperties;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.model.Tarif;

/**
 * The account's subscriptions, edited in place in the account editor: tariff, start and stop.
 */
public class AccountSubscriptionGrid extends ImprovedGrid<AccountSubscription> {

    /**
     * The fields are set once in the constructor; the getters return these same instances.
     */
    private ColumnConfig<AccountSubscription, Integer> idColumnConfig;
    private ColumnConfig<AccountSubscription, String> tarifNameColumnConfig;
    private ColumnConfig<AccountSubscription, Tarif> tarifColumnConfig;
    private ColumnConfig<AccountSubscription, Date> startDateColumnConfig;
    private ColumnConfig<AccountSubscription, Date> stopDateColumnConfig;
    private ColumnConfig<AccountSubscription, String> accountFullnameColumnConfig;

    @Inject
    public AccountSubscriptionGrid(AdmMessages messages, AccountSubscriptionProperties properties,
                              TarifProperties tarifProperties, AccountProperties accountProperties) {
        super(properties.keyOrIdentity());
        Builder builder = this.new Builder();
        idColumnConfig = builder.addIdColumn(properties.id());
        // Shows the tariff's name as a string, under the same title as the Tarif column below.
        tarifNameColumnConfig = builder.addColumn(messages.tarif(), 150, properties.tarif(), tarifProperties.name());
        // The row editor's tariff combo box edits this column, so it holds the tariff itself.
        tarifColumnConfig = builder.addColumn(messages.tarif(), 150, properties.tarif());
        // A null tariff renders an empty cell. Otherwise the label from nameLabel is HTML-escaped
        // before it is appended.
        tarifColumnConfig.setCell(new AbstractCell<Tarif>() {
            @Override
            public void render(Context context, Tarif value, SafeHtmlBuilder sb) {
                if (value != null) sb.appendEscaped(tarifProperties.nameLabel().getLabel(value));
            }
        });
        startDateColumnConfig = builder.addColumn(messages.start(), 130, properties.start());
        // Each date column gets its own DateCell built from the localized date-time pattern.
        startDateColumnConfig.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        stopDateColumnConfig = builder.addColumn(messages.stop(), 130, properties.stop());
        stopDateColumnConfig.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        // Shows the fullname of the subscription's account.
        accountFullnameColumnConfig = builder.addColumn(messages.subscriber(), 150, properties.account(), accountProperties.fullname());
        // Applied after all six columns are built, so every field is set before the constructor
        // returns.
        builder.apply(this);
    }

    public ColumnConfig<AccountSubscription, Integer> getIdColumnConfig() {
        return idColumnConfig;
    }

    public ColumnConfig<AccountSubscription, String> getTarifNameColumnConfig() {
        return tarifNameColumnConfig;
    }

    /**
     * The column holding the Tarif object, not its name.
     */
    public ColumnConfig<AccountSubscription, Tarif> getTarifColumnConfig() {
        return tarifColumnConfig;
    }

    public ColumnConfig<AccountSubscription, Date> getStartDateColumnConfig() {
        return startDateColumnConfig;
    }

    public ColumnConfig<AccountSubscription, Date> getStopDateColumnConfig() {
        return stopDateColumnConfig;
    }

    public ColumnConfig<AccountSubscription, String> getAccountFullnameColumnConfig() {
        return accountFullnameColumnConfig;
    }
}
