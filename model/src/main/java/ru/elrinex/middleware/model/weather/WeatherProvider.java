/*
 * Stored by constant name, so renaming a constant leaves saved rows unmatched.
 */
package ru.elrinex.middleware.model.weather;

/**
 * Forecast services a weather city can be bound to.
 */
public enum WeatherProvider {
    OPEN_WEATHER_MAP
}
