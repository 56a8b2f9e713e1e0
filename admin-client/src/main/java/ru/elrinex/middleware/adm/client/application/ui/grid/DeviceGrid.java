/*
 * Builds a GXT grid of Device rows whose columns, cells, hidden flags, auto-expand column and
 * filters are all fixed during construction through one ImprovedGrid builder, which is applied to
 * the grid as the single final step. Column values come from injected property accessors, and
 * nested columns chain a device accessor to an accessor on the related account, device type,
 * provider, client type or language. Each column config is kept in a field so that the filters,
 * created after all columns exist, can reuse its value provider, and so that other code can reach
 * the configs through the getters.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.gwt.cell.client.DateCell;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.inject.Inject;
import com.sencha.gxt.core.client.ValueProvider;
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
import ru.elrinex.middleware.adm.client.data.properties.AccountProperties;
import ru.elrinex.middleware.adm.client.data.properties.ClientTypeProperties;
import ru.elrinex.middleware.adm.client.data.properties.DeviceProperties;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTypeProperties;
import ru.elrinex.middleware.adm.client.data.properties.LanguageProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.model.Device;

/**
 * Device grid. Columns, their cells, hidden state and filters are all set up in the constructor.
 */
public class DeviceGrid extends ImprovedGrid<Device> {

    /**
     * Integer-typed, which lets the numeric filter below pair its value provider with an integer
     * property editor; unlike the other fields it is filled by addIdColumn.
     */
    private ColumnConfig<Device, Integer> idColumnConfig;
    private ColumnConfig<Device, String> uniqueIdColumnConfig;
    /**
     * Nested column whose value is the account's full name rather than anything stored on the
     * device itself.
     */
    private ColumnConfig<Device, String> accountFullnameColumnConfig;
    /**
     * Reads the device type's own type value; it is also the source of the device type string
     * filter.
     */
    private ColumnConfig<Device, String> deviceTypeColumnConfig;
    private ColumnConfig<Device, String> providerNameColumnConfig;
    private ColumnConfig<Device, String> ipaddrColumnConfig;
    private ColumnConfig<Device, String> macAddressColumnConfig;
    /**
     * Boolean-typed, so it can take both a BooleanCell for display and a BooleanFilter.
     */
    private ColumnConfig<Device, Boolean> wsConnectedColumnConfig;
    /**
     * Date-typed, so it can take both a DateCell for display and a DateFilter.
     */
    private ColumnConfig<Device, Date> firstOnlineColumnConfig;
    private ColumnConfig<Device, Date> lastOnlineColumnConfig;
    private ColumnConfig<Device, String> lastFwVerColumnConfig;
    private ColumnConfig<Device, Boolean> useNatColumnConfig;
    private ColumnConfig<Device, String> operationSystemColumnConfig;
    private ColumnConfig<Device, String> udpxyAddrColumnConfig;
    private ColumnConfig<Device, String> languageNameColumnConfig;
    private ColumnConfig<Device, Boolean> accountEnabledColumnConfig;
    /**
     * This field and every field after it hold columns that start hidden.
     */
    private ColumnConfig<Device, String> userLabelColumnConfig;
    private ColumnConfig<Device, String> clientVersionColumnConfig;
    private ColumnConfig<Device, String> hostNameColumnConfig;
    private ColumnConfig<Device, String> clientTypeNameColumnConfig;
    private ColumnConfig<Device, String> deviceTypeVendorColumnConfig;
    private ColumnConfig<Device, String> deviceTypeModelColumnConfig;
    private ColumnConfig<Device, String> deviceTypeClassNameColumnConfig;

    /**
     * The injector supplies seven arguments, the messages plus six property accessors; the body
     * must add columns first, then filters, then call apply, because filters read the column
     * fields and apply comes last.
     */
    @Inject
    public DeviceGrid(
            final AdmMessages messages,
            final DeviceProperties properties,
            final ProviderProperties providerProperties,
            final DeviceTypeProperties deviceTypeProperties,
            final ClientTypeProperties clientTypeProperties,
            final AccountProperties accountProperties,
            final LanguageProperties languageProperties
    ) {
        // Rows are identified by the device key provider.
        super(
                properties.key()
        );

        // Columns, filters and the auto-expand setting are collected in this builder. The builder
        // is applied to this grid as the constructor's last step.
        final ImprovedGrid<Device>.Builder builder = this.new Builder();

        // The id column gets no title or width here, unlike the other columns.
        idColumnConfig = builder.addIdColumn(properties.id());

        // Plain string column read straight off the device, filtered as text further down.
        uniqueIdColumnConfig = builder.addColumn(
                messages.uniqueId(),
                150,
                properties.uniqueId()
        );

        // A nested column reads the account first, then its full name.
        accountFullnameColumnConfig = builder.addColumn(
                messages.subscriber(),
                200,
                properties.account(),
                accountProperties.fullname()
        );

        // The vendor, model and class columns further down also start from the device type. Only
        // the second provider differs.
        deviceTypeColumnConfig = builder.addColumn(
                messages.type(),
                100,
                properties.deviceType(),
                deviceTypeProperties.deviceType()
        );

        // Provider name is reached through the device's provider object, making this a two-step
        // nested column like the subscriber one.
        providerNameColumnConfig = builder.addColumn(
                messages.provider(),
                150,
                properties.provider(),
                providerProperties.providerName()
        );

        // The IP address is a plain string on the device and gets a string filter below.
        ipaddrColumnConfig = builder.addColumn(
                messages.ip(),
                130,
                properties.ipaddr()
        );

        // MAC address column, a plain string read directly from the device.
        macAddressColumnConfig = builder.addColumn(
                messages.mac(),
                130,
                properties.macAddress()
        );

        // The ValueProvider type is Boolean, which matches the BooleanFilter registered for this
        // column near the end of the filter list.
        wsConnectedColumnConfig = builder.addColumn(
                messages.webSocket(),
                80,
                properties.wsConnected()
        );

        // Replaces the default cell so the value renders as a boolean. The same is done for the
        // NAT and enabled columns.
        wsConnectedColumnConfig.setCell(new BooleanCell());

        // First-online timestamp, typed as Date so that it can back a DateFilter.
        firstOnlineColumnConfig = builder.addColumn(
                messages.firstOnline(),
                130,
                properties.firstOnline()
        );

        // Both date columns take their pattern from the localized messages. Each gets its own
        // DateCell built from that pattern.
        firstOnlineColumnConfig.setCell(new DateCell(
                DateTimeFormat.getFormat(messages.dateTime_dateFormat())
        ));

        // Set up like the first-online column: same width and the same kind of DateCell.
        lastOnlineColumnConfig = builder.addColumn(
                messages.lastOnline(),
                130,
                properties.lastOnline()
        );

        // A separate DateCell instance is created instead of sharing the one above, although both
        // use the same localized pattern.
        lastOnlineColumnConfig.setCell(new DateCell(
                DateTimeFormat.getFormat(messages.dateTime_dateFormat())
        ));

        // Last firmware version string, filtered as text.
        lastFwVerColumnConfig = builder.addColumn(
                messages.firmware(),
                150,
                properties.lastFwVer()
        );

        // NAT usage flag, a Boolean read directly from the device.
        useNatColumnConfig = builder.addColumn(
                messages.nat(),
                100,
                properties.useNat()
        );

        // Like the web socket column, the NAT flag is shown through BooleanCell.
        useNatColumnConfig.setCell(new BooleanCell());

        // Operating system string read directly from the device.
        operationSystemColumnConfig = builder.addColumn(
                messages.os(),
                100,
                properties.operationSystem()
        );

        // Client type name is reached through the device's client type; adding it here places it
        // between the OS and udpxy columns.
        clientTypeNameColumnConfig = builder.addColumn(
                messages.clientType(),
                130,
                properties.clientType(),
                clientTypeProperties.name()
        );

        // udpxy address string read directly from the device.
        udpxyAddrColumnConfig = builder.addColumn(
                messages.udpxy(),
                100,
                properties.udpxyAddr()
        );

        // Language name is reached through the device's language object, another nested column.
        languageNameColumnConfig = builder.addColumn(
                messages.language(),
                100,
                properties.language(),
                languageProperties.name()
        );

        // The enabled flag belongs to the subscriber account, not to the device itself.
        accountEnabledColumnConfig = builder.addColumn(
                messages.enabled(),
                100,
                properties.account(),
                accountProperties.enabled()
        );

        // The third BooleanCell column; its value comes from the account, so its filter goes
        // through the same nested provider.
        accountEnabledColumnConfig.setCell(new BooleanCell());

        // ----------- HIDDEN -----------

        userLabelColumnConfig = builder.addColumn(
                messages.userLabel(),
                100,
                properties.userLabel()
        );

        // The column is hidden but stays in the grid, and a filter is still registered for it
        // below. The same holds for each hidden column after it.
        userLabelColumnConfig.setHidden(true);

        // Hidden columns are added after the visible ones, so they sit at the end of the column
        // order.
        clientVersionColumnConfig = builder.addColumn(
                messages.clientVersion(),
                100,
                properties.clientVersion()
        );

        clientVersionColumnConfig.setHidden(true);

        // Host name string; hidden by default like the two columns before it.
        hostNameColumnConfig = builder.addColumn(
                messages.hostName(),
                100,
                properties.hostName()
        );

        hostNameColumnConfig.setHidden(true);

        // Vendor, model and class name all start from the device's device type and differ only in
        // the second provider; all three start hidden.
        deviceTypeVendorColumnConfig = builder.addColumn(
                messages.vendor(),
                100,
                properties.deviceType(),
                deviceTypeProperties.vendor()
        );

        deviceTypeVendorColumnConfig.setHidden(true);

        deviceTypeModelColumnConfig = builder.addColumn(
                messages.model(),
                100,
                properties.deviceType(),
                deviceTypeProperties.model()
        );

        deviceTypeModelColumnConfig.setHidden(true);

        deviceTypeClassNameColumnConfig = builder.addColumn(
                messages.deviceTypeClass(),
                100,
                properties.deviceType(),
                deviceTypeProperties.deviceTypeClassName()
        );

        // Last hidden column; after this the constructor sets the auto-expand column and the
        // filters.
        deviceTypeClassNameColumnConfig.setHidden(true);

        // The column that absorbs spare width is chosen by the account value provider. The
        // subscriber and enabled columns are both built from that provider.
        builder.setAutoExpandColumn(properties.account());

        // Filters come after all the columns because each one reads a column config's value
        // provider. Those fields are null until their column has been added.
        builder.addFilter(new NumericFilter(
                idColumnConfig.getValueProvider(),
                new NumberPropertyEditor.IntegerPropertyEditor()
        ));

        // String filters take only a value provider, whereas the numeric id filter above also
        // needs an integer property editor.
        builder.addFilter(new StringFilter(
                uniqueIdColumnConfig.getValueProvider()
        ));

        // Filters on the account's full name, because this column's value provider is the nested
        // account-to-fullname chain.
        builder.addFilter(new StringFilter(
                accountFullnameColumnConfig.getValueProvider()
        ));

        // Filters on the device type value read through the device's device type.
        builder.addFilter(new StringFilter(
                deviceTypeColumnConfig.getValueProvider()
        ));

        builder.addFilter(new StringFilter(
                providerNameColumnConfig.getValueProvider()
        ));

        builder.addFilter(new StringFilter(
                ipaddrColumnConfig.getValueProvider()
        ));

        // DateFilter works on the Date-typed value provider directly, while the DateCell pattern
        // above only shapes what the cell renders.
        builder.addFilter(new DateFilter(
                firstOnlineColumnConfig.getValueProvider()
        ));

        // Same setup for the last-online date as for the first-online date.
        builder.addFilter(new DateFilter(
                lastOnlineColumnConfig.getValueProvider()
        ));

        builder.addFilter(new StringFilter(
                lastFwVerColumnConfig.getValueProvider()
        ));

        // Boolean filters are registered for the NAT, enabled and web socket columns, the three
        // that use BooleanCell.
        builder.addFilter(new BooleanFilter(
                useNatColumnConfig.getValueProvider()
        ));

        builder.addFilter(new StringFilter(
                operationSystemColumnConfig.getValueProvider()
        ));

        // Filters on the client type name through the nested value provider.
        builder.addFilter(new StringFilter(
                clientTypeNameColumnConfig.getValueProvider()
        ));

        builder.addFilter(new StringFilter(
                udpxyAddrColumnConfig.getValueProvider()
        ));

        // Filters on the language name through the nested value provider.
        builder.addFilter(new StringFilter(
                languageNameColumnConfig.getValueProvider()
        ));

        // Filters on the account's enabled flag, not a flag of the device.
        builder.addFilter(new BooleanFilter(
                accountEnabledColumnConfig.getValueProvider()
        ));

        // The web socket filter sits here, not next to its column. The order of filters does not
        // follow the column order.
        builder.addFilter(new BooleanFilter(
                wsConnectedColumnConfig.getValueProvider()
        ));

        // Hidden columns still get filters, registered in the order their columns were added.
        builder.addFilter(new StringFilter(
                userLabelColumnConfig.getValueProvider()
        ));

        builder.addFilter(new StringFilter(
                clientVersionColumnConfig.getValueProvider()
        ));

        builder.addFilter(new StringFilter(
                hostNameColumnConfig.getValueProvider()
        ));

        // The three device type filters use the nested vendor, model and class name providers.
        builder.addFilter(new StringFilter(
                deviceTypeVendorColumnConfig.getValueProvider()
        ));

        builder.addFilter(new StringFilter(
                deviceTypeModelColumnConfig.getValueProvider()
        ));

        // Last filter; builder.apply follows once every column and filter is registered.
        builder.addFilter(new StringFilter(
                deviceTypeClassNameColumnConfig.getValueProvider()
        ));

        // ПРИМЕНЯЕМ НАСТРОЙКИ
        builder.apply(this);
    }

    /**
     * The getters return the column configs assigned once in the constructor.
     */
    public ColumnConfig<Device, Integer> getIdColumnConfig() {
        // Returns the config object that addIdColumn handed back, the same one whose value
        // provider backs the numeric filter.
        return idColumnConfig;
    }

    public ColumnConfig<Device, String> getUniqueIdColumnConfig() {
        return uniqueIdColumnConfig;
    }

    /**
     * Its value provider is the account-to-fullname chain used by the subscriber string filter.
     */
    public ColumnConfig<Device, String> getAccountFullnameColumnConfig() {
        return accountFullnameColumnConfig;
    }

    public ColumnConfig<Device, String> getDeviceTypeColumnConfig() {
        return deviceTypeColumnConfig;
    }

    public ColumnConfig<Device, String> getProviderNameColumnConfig() {
        return providerNameColumnConfig;
    }

    public ColumnConfig<Device, String> getIpaddrColumnConfig() {
        return ipaddrColumnConfig;
    }

    public ColumnConfig<Device, String> getMacAddressColumnConfig() {
        return macAddressColumnConfig;
    }

    /**
     * Date column config; its cell is the DateCell set in the constructor.
     */
    public ColumnConfig<Device, Date> getFirstOnlineColumnConfig() {
        return firstOnlineColumnConfig;
    }

    public ColumnConfig<Device, Date> getLastOnlineColumnConfig() {
        return lastOnlineColumnConfig;
    }

    public ColumnConfig<Device, String> getLastFwVerColumnConfig() {
        return lastFwVerColumnConfig;
    }

    public ColumnConfig<Device, Boolean> getUseNatColumnConfig() {
        return useNatColumnConfig;
    }

    public ColumnConfig<Device, String> getOperationSystemColumnConfig() {
        return operationSystemColumnConfig;
    }

    public ColumnConfig<Device, String> getUdpxyAddrColumnConfig() {
        return udpxyAddrColumnConfig;
    }

    public ColumnConfig<Device, String> getLanguageNameColumnConfig() {
        return languageNameColumnConfig;
    }

    /**
     * Config whose value provider reads the enabled flag through the device's account.
     */
    public ColumnConfig<Device, Boolean> getAccountEnabledColumnConfig() {
        return accountEnabledColumnConfig;
    }

    /**
     * The getters do not follow column order: web socket comes after enabled here, as it does in
     * the filter list.
     */
    public ColumnConfig<Device, Boolean> getWsConnectedColumnConfig() {
        return wsConnectedColumnConfig;
    }

    /**
     * This getter and the hidden ones below return configs created with setHidden(true).
     */
    public ColumnConfig<Device, String> getUserLabelColumnConfig() {
        return userLabelColumnConfig;
    }

    public ColumnConfig<Device, String> getClientVersionColumnConfig() {
        return clientVersionColumnConfig;
    }

    public ColumnConfig<Device, String> getHostNameColumnConfig() {
        return hostNameColumnConfig;
    }

    /**
     * Config for the client type name column, which is visible even though its getter sits among
     * the hidden ones.
     */
    public ColumnConfig<Device, String> getClientTypeNameColumnConfig() {
        return clientTypeNameColumnConfig;
    }

    /**
     * Config for the hidden vendor column, read through the device's device type.
     */
    public ColumnConfig<Device, String> getDeviceTypeVendorColumnConfig() {
        return deviceTypeVendorColumnConfig;
    }

    public ColumnConfig<Device, String> getDeviceTypeModelColumnConfig() {
        return deviceTypeModelColumnConfig;
    }

    /**
     * Config for the hidden class name column, the last column the constructor adds.
     */
    public ColumnConfig<Device, String> getDeviceTypeClassNameColumnConfig() {
        return deviceTypeClassNameColumnConfig;
    }

}
