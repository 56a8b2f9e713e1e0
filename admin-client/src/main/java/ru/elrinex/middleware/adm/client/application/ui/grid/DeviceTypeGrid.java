/*
 * Builds the device type list: id, device type, vendor, model and the type class name, with the
 * device type column set to auto-expand. Numeric and string filters are added for id, device type,
 * vendor and model; the class name column gets none.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTypeProperties;
import ru.elrinex.middleware.model.DeviceType;

public class DeviceTypeGrid extends ImprovedGrid<DeviceType> {

    @Inject
    public DeviceTypeGrid(AdmMessages messages, DeviceTypeProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<DeviceType, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<DeviceType, String> type = builder.addColumn(messages.deviceType(), 150, properties.deviceType());
        ColumnConfig<DeviceType, String> vendor = builder.addColumn(messages.vendor(), 150, properties.vendor());
        ColumnConfig<DeviceType, String> model = builder.addColumn(messages.model(), 150, properties.model());
        // Every non-id column in this grid is given the same width, 150.
        ColumnConfig<DeviceType, String> typeClass = builder.addColumn(messages.deviceTypeClass(), 150, properties.deviceTypeClassName());
        builder.setAutoExpandColumn(properties.deviceType());

        // IntegerPropertyEditor parses the filter input as an Integer to match the id column's
        // type.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(type.getValueProvider()));
        builder.addFilter(new StringFilter<>(vendor.getValueProvider()));
        builder.addFilter(new StringFilter<>(model.getValueProvider()));
        // Installs the five columns and the four filters on this grid in one step.
        builder.apply(this);
    }
}
