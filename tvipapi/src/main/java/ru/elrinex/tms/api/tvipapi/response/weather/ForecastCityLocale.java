/*
 * One locale string and the name given for it.
 */
package ru.elrinex.tms.api.tvipapi.response.weather;

public interface ForecastCityLocale {
    String getLocale();
    String getName();
}
