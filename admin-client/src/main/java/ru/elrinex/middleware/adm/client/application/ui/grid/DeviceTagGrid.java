/*
 * Builds the device tag list with id, name and provider columns, each with a filter; the provider
 * column is a String column read through the tag's provider and then the provider's name. All
 * columns and filters go on a Builder and reach the grid through the final apply(this).
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.DeviceTagProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.model.DeviceTag;

/**
 * DeviceTag grid: name and provider (none for a tag shared by all providers).
 */
public class DeviceTagGrid extends ImprovedGrid<DeviceTag> {

    @Inject
    public DeviceTagGrid(AdmMessages messages, DeviceTagProperties properties, ProviderProperties providerProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<DeviceTag, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<DeviceTag, String> name = builder.addColumn(messages.name(), 200, properties.name());
        ColumnConfig<DeviceTag, String> provider = builder.addColumn(messages.provider(), 150, properties.provider(),
                providerProperties.providerName());
        // The name column is set to auto-expand by passing its value provider again.
        builder.setAutoExpandColumn(properties.name());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        // The StringFilter reads the provider-name column's value provider, so matching is on the
        // name text rather than on the provider object.
        builder.addFilter(new StringFilter<>(provider.getValueProvider()));
        builder.apply(this);
    }
}
