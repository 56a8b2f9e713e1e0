/*
 * Builds the channel tag list: id, name, owning provider and enabled, each with a filter. The
 * provider column is a String column reached through the tag's provider and then the provider's
 * name, so its StringFilter matches on the provider name. Columns are registered on a Builder and
 * applied to this grid in one last call.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.BooleanFilter;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.ChannelTagProperties;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.model.ChannelTag;

public class ChannelTagGrid extends ImprovedGrid<ChannelTag> {

    @Inject
    public ChannelTagGrid(AdmMessages messages, ChannelTagProperties properties, ProviderProperties providerProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<ChannelTag, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<ChannelTag, String> name = builder.addColumn(messages.name(), 200, properties.name());
        ColumnConfig<ChannelTag, String> provider = builder.addColumn(messages.provider(), 150, properties.provider(), providerProperties.providerName());
        ColumnConfig<ChannelTag, Boolean> enabled = builder.addEnabledColumn(messages.enabled(), 80, properties.enabled());
        // Auto-expand is set on the name column by passing the same provider it was created with.
        builder.setAutoExpandColumn(properties.name());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(provider.getValueProvider()));
        // The enabled column comes from addEnabledColumn rather than addColumn, and its
        // BooleanFilter reads the same Boolean provider.
        builder.addFilter(new BooleanFilter<>(enabled.getValueProvider()));
        builder.apply(this);
    }
}
