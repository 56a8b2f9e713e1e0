/*
 * Builds the favorite group list: id, group name and position, with numeric filters on id and
 * position, a string filter on the name, and the name column set to auto-expand.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.FavoriteGroupProperties;
import ru.elrinex.middleware.model.FavoriteGroup;

public class FavoriteGroupGrid extends ImprovedGrid<FavoriteGroup> {

    @Inject
    public FavoriteGroupGrid(AdmMessages messages, FavoriteGroupProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<FavoriteGroup, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<FavoriteGroup, String> name = builder.addColumn(messages.name(), 200, properties.favoriteName());
        // The position is shown under the generic number header message, as an Integer column 80
        // wide.
        ColumnConfig<FavoriteGroup, Integer> position = builder.addColumn(messages.number(), 80, properties.position());
        builder.setAutoExpandColumn(properties.favoriteName());

        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        // Position is filtered as an Integer, so a range of 1 to 5 keeps groups with positions 1
        // through 5.
        builder.addFilter(new NumericFilter<>(position.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.apply(this);
    }
}
