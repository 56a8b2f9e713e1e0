/*
 * Read-only view of a forecast city: a numeric id plus its locale entries.
 */
package ru.elrinex.tms.api.tvipapi.response.weather;

import java.util.List;

public interface ForecastCity {
    Integer getId();
    List<? extends ForecastCityLocale> getLocales();
}
