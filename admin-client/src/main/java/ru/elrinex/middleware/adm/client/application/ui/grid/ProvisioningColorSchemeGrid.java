/*
 * Builds the colour scheme grid: an id column with a numeric filter and a name column with a
 * string filter. The columns are collected in the inner Builder, the name column is set to expand,
 * and apply hands the setup to the grid as the final step.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.provisioning.ProvisioningColorSchemeProperties;
import ru.elrinex.middleware.model.provisioning.ProvisioningColorScheme;

public class ProvisioningColorSchemeGrid extends ImprovedGrid<ProvisioningColorScheme> {

    @Inject
    public ProvisioningColorSchemeGrid(AdmMessages messages, ProvisioningColorSchemeProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<ProvisioningColorScheme, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<ProvisioningColorScheme, String> name = builder.addColumn(messages.provisioning_colorSchemeName(), 200, properties.name());
        // The name column takes any spare width, since it is the only column besides the id.
        builder.setAutoExpandColumn(properties.name());

        // An integer property editor lets the id filter read typed-in numbers as Integer.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.apply(this);
    }
}
