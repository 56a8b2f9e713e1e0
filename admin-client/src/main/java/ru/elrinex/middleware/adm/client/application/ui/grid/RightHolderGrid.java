/*
 * Builds the right-holder grid with id, name and comment columns, each with a filter. The columns
 * are added through the inner Builder into local variables, the name column is set to expand, and
 * apply puts the columns and filters on the grid last.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.RightHolderProperties;
import ru.elrinex.middleware.model.RightHolder;

public class RightHolderGrid extends ImprovedGrid<RightHolder> {

    @Inject
    public RightHolderGrid(AdmMessages messages, RightHolderProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<RightHolder, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<RightHolder, String> name = builder.addColumn(messages.name(), 200, properties.rightholderName());
        ColumnConfig<RightHolder, String> comment = builder.addColumn(messages.comment(), 300, properties.rightholderComment());
        // The name column, not the wider comment column, takes any spare width.
        builder.setAutoExpandColumn(properties.rightholderName());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        // The comment text can be filtered too, like the name.
        builder.addFilter(new StringFilter<>(comment.getValueProvider()));
        builder.apply(this);
    }
}
