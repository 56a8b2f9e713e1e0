/*
 * Builds the weather city grid: an id column with a numeric filter and a name column with a string
 * filter. The columns are added through the inner Builder, the name column is set to expand, and
 * apply hands the setup to the grid as the last step.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.filters.NumericFilter;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

import ru.elrinex.gxt.client.ui.grid.ImprovedGrid;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.data.properties.weather.WeatherCityProperties;
import ru.elrinex.middleware.model.weather.WeatherCity;

public class WeatherCityGrid extends ImprovedGrid<WeatherCity> {

    @Inject
    public WeatherCityGrid(AdmMessages messages, WeatherCityProperties properties) {
        super(properties.key());
        Builder builder = this.new Builder();
        ColumnConfig<WeatherCity, Integer> id = builder.addIdColumn(properties.id());
        ColumnConfig<WeatherCity, String> name = builder.addColumn(messages.weatherCityName(), 200, properties.name());
        // The city name column takes any spare width.
        builder.setAutoExpandColumn(properties.name());

        // The integer property editor lets the id filter read typed-in numbers as Integer.
        builder.addFilter(new NumericFilter<>(id.getValueProvider(), new NumberPropertyEditor.IntegerPropertyEditor()));
        builder.addFilter(new StringFilter<>(name.getValueProvider()));
        builder.apply(this);
    }
}
