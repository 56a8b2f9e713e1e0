/*
 * Exposes a GXT ValueProvider for the weather city name, letting lists and pickers in the admin
 * client show and edit it.
 */
package ru.elrinex.middleware.adm.client.data.properties.weather;

import com.sencha.gxt.core.client.ValueProvider;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.middleware.model.weather.WeatherCity;

public interface WeatherCityProperties extends ImprovedPropertyAccess<WeatherCity, Integer> {

    ValueProvider<WeatherCity, String> name();

}
