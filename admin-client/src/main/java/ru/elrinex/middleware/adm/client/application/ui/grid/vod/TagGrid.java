/*
 * Shows VOD tags with id, name and position columns, each with its own filter. Columns are added
 * to a builder, the filters take the returned columns' value providers, and apply hands everything
 * to the grid at the end.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.vod;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.vod.TagProperties;
import ru.elrinex.middleware.model.vod.Tag;

/**
 * VOD Tag grid: name and position, with a filter on each column.
 */
public class TagGrid extends ImprovedGrid<Tag> {

    @Inject
    public TagGrid(AdmMessages messages, TagProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<Tag, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<Tag, String> name = builder.addColumn(messages.name(), 200, properties.name());
        // Position is an Integer column 80 wide; its numeric filter below lets rows be filtered by
        // a range of positions or an exact one.
        ColumnConfig<Tag, Integer> position = builder.addColumn(messages.order(), 80, properties.position());
        // Name is the widest column and takes any leftover width.
        builder.setAutoExpandColumn(properties.name());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new NumericFilter<>(position.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.apply(this);
    }
}
