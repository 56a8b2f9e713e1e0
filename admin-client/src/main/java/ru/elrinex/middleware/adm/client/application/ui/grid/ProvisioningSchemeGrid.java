/*
 * Builds the provisioning scheme grid, adding an id column with a numeric filter to the three text
 * columns. The columns are added through the inner Builder and kept in local variables only; each
 * filter reads its column's value provider, and apply runs last to put columns and filters on the
 * grid.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.adm.client.data.properties.provisioning.ProvisioningSchemeProperties;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * ProvisioningScheme grid: name, operator name and provider, with a filter on each.
 */
public class ProvisioningSchemeGrid extends ImprovedGrid<ProvisioningScheme> {

    @Inject
    public ProvisioningSchemeGrid(AdmMessages messages, ProvisioningSchemeProperties properties,
                                  ProviderProperties providerProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<ProvisioningScheme, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<ProvisioningScheme, String> name = builder.addColumn(messages.provisioning_name(), 200, properties.name());
        ColumnConfig<ProvisioningScheme, String> operatorName = builder.addColumn(messages.provisioning_operatorName(), 200,
                properties.operatorName());
        // The provider column reads the scheme's provider and shows its name, so it filters as
        // text like the other columns.
        ColumnConfig<ProvisioningScheme, String> provider = builder.addColumn(messages.provider(), 150, properties.provider(),
                providerProperties.providerName());
        // The scheme name column expands to fill spare width.
        builder.setAutoExpandColumn(properties.name());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(operatorName.getValueProvider()));
        // Filtering on the provider column matches against the provider name it displays.
        builder.addFilter(new StringFilter<>(provider.getValueProvider()));
        builder.apply(this);
    }
}
