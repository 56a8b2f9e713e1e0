/*
 * Shows person roles with an id column and a name column, each with a filter; columns go on a
 * builder, filters are built from their value providers, and the builder is applied last.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.vod;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonRoleProperties;
import ru.elrinex.middleware.model.vod.PersonRole;

/**
 * PersonRole grid: the role names (actor, director...), with a filter on each column.
 */
public class PersonRoleGrid extends ImprovedGrid<PersonRole> {

    @Inject
    public PersonRoleGrid(AdmMessages messages, PersonRoleProperties properties) {
        super(properties.key());
        // Builder is an inner class of the grid, so it needs this as its enclosing instance.
        Builder builder = this.new Builder();
        ColumnConfig<PersonRole, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<PersonRole, String> name = builder.addColumn(messages.name(), 200, properties.name());
        builder.setAutoExpandColumn(properties.name());

        // The filter reuses the column's value provider, so it matches exactly what is shown; the
        // integer editor parses typed input as an Integer.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.apply(this);
    }
}
