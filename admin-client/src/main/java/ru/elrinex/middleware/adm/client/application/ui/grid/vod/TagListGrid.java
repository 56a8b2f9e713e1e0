/*
 * Shows tag lists with an id column and a name column, each with a filter; the builder collects
 * columns and filters and is applied to the grid last.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.vod;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.vod.TagListProperties;
import ru.elrinex.middleware.model.vod.TagList;

/**
 * TagList grid: the fixed tag lists by name; their tags are edited in the tag list editor.
 */
public class TagListGrid extends ImprovedGrid<TagList> {

    @Inject
    public TagListGrid(AdmMessages messages, TagListProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<TagList, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<TagList, String> name = builder.addColumn(messages.name(), 200, properties.name());
        // The name column is set to auto-expand, so it fills the width left after the id column.
        builder.setAutoExpandColumn(properties.name());

        // Both filters are built from the ColumnConfigs the builder returned, so each filters on
        // the values its column displays.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.apply(this);
    }
}
