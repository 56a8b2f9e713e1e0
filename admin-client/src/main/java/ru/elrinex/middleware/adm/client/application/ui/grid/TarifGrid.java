/*
 * Builds the tariff grid with id, name, provider, tag and enabled columns, and a filter on each.
 * Columns go through the inner Builder. The provider and tag columns follow a related object to
 * its name, the enabled flag uses addEnabledColumn, and apply puts the setup on the grid last.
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
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.adm.client.data.properties.TarifProperties;
import ru.elrinex.middleware.adm.client.data.properties.TarifTagProperties;
import ru.elrinex.middleware.model.Tarif;

public class TarifGrid extends ImprovedGrid<Tarif> {

    @Inject
    public TarifGrid(AdmMessages messages, TarifProperties properties, ProviderProperties providerProperties, TarifTagProperties tarifTagProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<Tarif, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<Tarif, String> name = builder.addColumn(messages.name(), 200, properties.name());
        // The provider column reads the tariff's provider and shows its name, so it is a String
        // column.
        ColumnConfig<Tarif, String> provider = builder.addColumn(messages.provider(), 150, properties.provider(), providerProperties.providerName());
        // The tag column does the same for the tariff's tag, showing the tag name.
        ColumnConfig<Tarif, String> tag = builder.addColumn(messages.tarifTag(), 150, properties.tag(), tarifTagProperties.name());
        ColumnConfig<Tarif, Boolean> enabled = builder.addEnabledColumn(messages.enabled(), 80, properties.enabled());
        // The tariff name column takes any spare width.
        builder.setAutoExpandColumn(properties.name());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(provider.getValueProvider()));
        builder.addFilter(new StringFilter<>(tag.getValueProvider()));
        // The BooleanFilter narrows the list to enabled or disabled tariffs.
        builder.addFilter(new BooleanFilter<>(enabled.getValueProvider()));
        builder.apply(this);
    }
}
