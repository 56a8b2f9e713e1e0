/*
 * Stores the per-locale entries of weather cities; deleteByWeatherCityId removes all of one city's
 * entries in the caller's transaction or in its own.
 */
package ru.elrinex.middleware.repository.weather;

import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.model.weather.WeatherCityLocale;
import ru.elrinex.middleware.repository.BaseRepository;

public interface WeatherCityLocaleRepository extends BaseRepository<WeatherCityLocale, Integer> {
    @Transactional
    void deleteByWeatherCityId(Integer weatherCityId);
}
