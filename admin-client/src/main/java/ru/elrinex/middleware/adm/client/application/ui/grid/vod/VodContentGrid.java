/*
 * Shows VOD contents with seven columns and one filter per column, each filter matched to its
 * column's type: numeric for id and year, text for the names and the category, a date filter for
 * the added date and a boolean filter for enabled. All columns are registered on a builder, the
 * filters reuse the returned columns' value providers, and apply is called last.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.vod;

import com.google.gwt.cell.client.DateCell;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.BooleanFilter;
import com.sencha.gxt.widget.core.client.grid.filters.DateFilter;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import java.util.Date;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentCategoryProperties;
import ru.elrinex.middleware.adm.client.data.properties.vod.VodContentProperties;
import ru.elrinex.middleware.model.vod.VodContent;

/**
 * VodContent grid of the contents screen: name, original name, year, category, date added and
 * enabled, with a filter on each column.
 */
public class VodContentGrid extends ImprovedGrid<VodContent> {

    @Inject
    public VodContentGrid(AdmMessages messages, VodContentProperties properties,
                          VodContentCategoryProperties categoryProperties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<VodContent, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<VodContent, String> name = builder.addColumn(messages.name(), 250, properties.name());
        ColumnConfig<VodContent, String> originalName = builder.addColumn(messages.vodContent_originalName(), 200,
                properties.originalName());
        ColumnConfig<VodContent, Integer> year = builder.addColumn(messages.vodContent_year(), 70, properties.year());
        // This overload takes the content's category and the category's name provider; the column
        // is typed String, so it shows the category's name rather than the category object.
        ColumnConfig<VodContent, String> category = builder.addColumn(messages.category(), 150, properties.category(),
                categoryProperties.name());
        ColumnConfig<VodContent, Date> addedDate = builder.addColumn(messages.dateAdded(), 130, properties.addedDate());
        // The date format pattern comes from the localized messages, so the date and time shown
        // follow the locale's format.
        addedDate.setCell(new DateCell(DateTimeFormat.getFormat(messages.dateTime_dateTimeFormat())));
        ColumnConfig<VodContent, Boolean> enabled = builder.addEnabledColumn(messages.enabled(), 80, properties.enabled());
        builder.setAutoExpandColumn(properties.name());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.addFilter(new StringFilter<>(originalName.getValueProvider()));
        builder.addFilter(new NumericFilter<>(year.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        // Because the category column holds names, this text filter matches on the category name,
        // not on its id.
        builder.addFilter(new StringFilter<>(category.getValueProvider()));
        // The date filter works on the raw Date values, not on the formatted text of the cell
        // above.
        builder.addFilter(new DateFilter<>(addedDate.getValueProvider()));
        builder.addFilter(new BooleanFilter<>(enabled.getValueProvider()));
        builder.apply(this);
    }
}
