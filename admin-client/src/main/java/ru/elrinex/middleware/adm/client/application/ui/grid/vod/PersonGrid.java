/*
 * Lists persons with their full name and their ids on three film databases in a filterable
 * ImprovedGrid. Columns are added through its inner Builder, and each filter reads through its
 * column's value provider. apply(this) is called last, after every column and filter is added.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.vod;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonProperties;
import ru.elrinex.middleware.model.vod.Person;

/**
 * Person grid: full name and the ids on imdb.com, themoviedb.org and kinopoisk.ru, with a filter on
 * each column.
 */
public class PersonGrid extends ImprovedGrid<Person> {

    @Inject
    public PersonGrid(AdmMessages messages, PersonProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<Person, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<Person, String> fullname = builder.addColumn(messages.fullName(), 250, properties.fullname());
        // The imdb id is a String column and gets a string filter, while the tmdb and kinopoisk
        // ids are Integer columns with numeric filters.
        ColumnConfig<Person, String> imdbId = builder.addColumn(messages.imdbId(), 120, properties.imdbId());
        ColumnConfig<Person, Integer> tmdbId = builder.addColumn(messages.tmdbId(), 120, properties.tmdbId());
        ColumnConfig<Person, Integer> kinopoiskId = builder.addColumn(messages.kinopoiskId(), 120, properties.kinopoiskId());
        // The full name column takes up whatever width the fixed columns leave.
        builder.setAutoExpandColumn(properties.fullname());

        // The integer property editor parses the typed filter value into an Integer before it is
        // compared.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(fullname.getValueProvider()));
        builder.addFilter(new StringFilter<>(imdbId.getValueProvider()));
        builder.addFilter(new NumericFilter<>(tmdbId.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new NumericFilter<>(kinopoiskId.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.apply(this);
    }
}
