/*
 * Shows VOD content categories with id, position and name columns, each with a filter. The columns
 * are registered on a builder in display order, the filters are created from their value
 * providers, and apply hands the result to this grid.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.vod;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentCategoryProperties;
import ru.elrinex.middleware.model.vod.VodContentCategory;

/**
 * VodContentCategory grid: position (changed by dragging the rows) and name, with a filter on
 * each column.
 */
public class VodContentCategoryGrid extends ImprovedGrid<VodContentCategory> {

    @Inject
    public VodContentCategoryGrid(AdmMessages messages, VodContentCategoryProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<VodContentCategory, Integer> id = builder.addIdColumn(properties.id());
        // Position sits before name, so the display order is the second column; like id it is an
        // Integer column with a numeric filter below.
        ColumnConfig<VodContentCategory, Integer> position = builder.addColumn(messages.order(), 70, properties.position());
        ColumnConfig<VodContentCategory, String> name = builder.addColumn(messages.name(), 250, properties.name());
        // Name is wider (250) and also auto-expands into any spare width.
        builder.setAutoExpandColumn(properties.name());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new NumericFilter<>(position.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.apply(this);
    }
}
