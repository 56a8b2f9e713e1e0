/*
 * Immutable pair of a locale and a city name, set once in the constructor.
 */
package ru.elrinex.middleware.dto.weather;

import java.io.Serializable;

import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCityLocale;

/**
 * The name of a forecast city in one locale.
 */
public class ForecastCityLocaleDto implements ForecastCityLocale, Serializable {

    private final String locale;
    private final String name;

    /**
     * There are no setters, so both values are fixed here; null is stored as given.
     */
    public ForecastCityLocaleDto(String locale, String name) {
        this.locale = locale;
        this.name = name;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String getName() {
        return name;
    }
}
