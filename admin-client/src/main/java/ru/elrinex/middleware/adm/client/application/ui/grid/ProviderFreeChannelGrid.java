/*
 * Shows a provider's free-channel rows with id, provider name, device type and tariff columns, and
 * can turn the grid into a row editor. The constructor builds the columns through the inner
 * Builder; the device type and tariff columns hold the DeviceType and Tarif objects and render
 * their labels with custom cells. setGridEditable relies on the column configs the constructor
 * stored. It binds the two combo boxes to those columns and plugs validation and new-row creation
 * into a RowEditingImprovedGrid.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.gxt.client.ui.grid.RowEditingImprovedGrid;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.TarifComboBox;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTypeProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderFreeChannelProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.adm.client.data.properties.TarifProperties;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderFreeChannel;
import ru.elrinex.middleware.model.Tarif;

/**
 * The provider's free tariffs per device type, edited in place in the provider editor: device type
 * and tariff, both required.
 */
public class ProviderFreeChannelGrid extends ImprovedGrid<ProviderFreeChannel> {

    private ColumnConfig<ProviderFreeChannel, Integer> idColumnConfig;
    private ColumnConfig<ProviderFreeChannel, String> providerNameColumnConfig;
    private ColumnConfig<ProviderFreeChannel, DeviceType> deviceTypeColumnConfig;
    private ColumnConfig<ProviderFreeChannel, Tarif> tarifColumnConfig;

    @Inject
    public ProviderFreeChannelGrid(AdmMessages messages, ProviderFreeChannelProperties properties,
                                   ProviderProperties providerProperties, DeviceTypeProperties deviceTypeProperties,
                                   TarifProperties tarifProperties) {
        // Keyed with keyOrIdentity, like InputUrlGrid (the other grid edited in place); rows from
        // createEntity below are added without an id being set.
        super(properties.keyOrIdentity());
        Builder builder = this.new Builder();
        idColumnConfig = builder.addIdColumn(properties.id());
        providerNameColumnConfig = builder.addColumn(messages.provider(), 150, properties.provider(),
                providerProperties.providerName());
        // The row editor's combo boxes edit these two columns, so they hold the objects themselves.
        deviceTypeColumnConfig = builder.addColumn(messages.deviceType(), 200, properties.deviceType());
        deviceTypeColumnConfig.setCell(new AbstractCell<DeviceType>() {
            @Override
            public void render(Context context, DeviceType value, SafeHtmlBuilder sb) {
                // A null value, as in a new row before a device type is picked, leaves the cell
                // empty. Otherwise the label is escaped before it goes into the HTML.
                if (value != null) sb.appendEscaped(deviceTypeProperties.deviceTypeLabel().getLabel(value));
            }
        });
        tarifColumnConfig = builder.addColumn(messages.tarif(), 200, properties.tarif());
        tarifColumnConfig.setCell(new AbstractCell<Tarif>() {
            @Override
            public void render(Context context, Tarif value, SafeHtmlBuilder sb) {
                // Same rule as the device type cell: nothing for null, otherwise the tariff's name
                // label, escaped.
                if (value != null) sb.appendEscaped(tarifProperties.nameLabel().getLabel(value));
            }
        });
        builder.apply(this);
    }

    /**
     * Makes the rows editable in place: add and delete buttons under the grid, a double click edits
     * a row. A new row belongs to the provider as the editor currently shows it. A row without a
     * device type or a tariff is dropped when its editing ends.
     *
     * @param editorView         the provider editor holding this grid
     * @param deviceTypeComboBox the device type cell editor; used by this grid only
     * @param tarifComboBox      the tariff cell editor; used by this grid only
     */
    public void setGridEditable(AbstractEditorView<Provider, Integer> editorView,
                                DeviceTypeComboBox deviceTypeComboBox, TarifComboBox tarifComboBox) {
        // With blanks disallowed, each combo box flags an empty choice as invalid while the row is
        // edited; validate below checks the same rule on the entity.
        deviceTypeComboBox.setAllowBlank(false);
        tarifComboBox.setAllowBlank(false);

        RowEditingImprovedGrid<ProviderFreeChannel> rowEditing = new RowEditingImprovedGrid<ProviderFreeChannel>(this) {
            @Override
            public boolean validate(ProviderFreeChannel entity) {
                // Both fields must be set. For example, a device type chosen with the tariff left
                // empty gives false.
                return entity.getDeviceType() != null && entity.getTarif() != null;
            }

            @Override
            public ProviderFreeChannel createEntity() {
                // Flushing gives the provider with the form's current values, including unsaved
                // edits.
                Provider provider = editorView.driverFlushEntity();
                ProviderFreeChannel freeChannel = new ProviderFreeChannel();
                // The provider is set on the row itself, and the provider name column reads it
                // from there.
                freeChannel.setProvider(provider);
                return freeChannel;
            }
        };
        // Only these two columns get editors; the id and provider name columns stay read-only
        // during row editing.
        rowEditing.addEditor(deviceTypeColumnConfig, deviceTypeComboBox);
        rowEditing.addEditor(tarifColumnConfig, tarifComboBox);
    }

    public ColumnConfig<ProviderFreeChannel, Integer> getIdColumnConfig() {
        return idColumnConfig;
    }

    public ColumnConfig<ProviderFreeChannel, String> getProviderNameColumnConfig() {
        return providerNameColumnConfig;
    }

    public ColumnConfig<ProviderFreeChannel, DeviceType> getDeviceTypeColumnConfig() {
        return deviceTypeColumnConfig;
    }

    public ColumnConfig<ProviderFreeChannel, Tarif> getTarifColumnConfig() {
        return tarifColumnConfig;
    }
}
