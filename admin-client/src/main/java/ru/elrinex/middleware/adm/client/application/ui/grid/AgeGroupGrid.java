/*
 * Builds the AgeGroup grid's id, age and caption columns, each with a filter on the same value
 * provider, then applies them to the grid.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.AgeGroupProperties;
import ru.elrinex.middleware.model.AgeGroup;

public class AgeGroupGrid extends ImprovedGrid<AgeGroup> {

    @Inject
    public AgeGroupGrid(AdmMessages messages, AgeGroupProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<AgeGroup, Integer> id = builder.addIdColumn(properties.id());
        // The age is an integer shown in an 80-pixel column.
        ColumnConfig<AgeGroup, Integer> age = builder.addColumn(messages.ageGroup_Age(), 80, properties.age());
        ColumnConfig<AgeGroup, String> caption = builder.addColumn(messages.ageGroup_caption(), 200, properties.caption());
        // Caption takes the remaining width.
        builder.setAutoExpandColumn(properties.caption());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        // Age gets a numeric filter like id, so typed values are parsed as Integer.
        builder.addFilter(new NumericFilter<>(age.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(caption.getValueProvider()));
        // Applied after all columns and filters are registered.
        builder.apply(this);
    }
}
