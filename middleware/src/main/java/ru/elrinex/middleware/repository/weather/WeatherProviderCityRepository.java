/*
 * Links weather providers to cities: lists a provider's links, finds one link by provider and city
 * id, and deletes all links of a city inside a transaction.
 */
package ru.elrinex.middleware.repository.weather;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.model.weather.WeatherProvider;
import ru.elrinex.middleware.model.weather.WeatherProviderCity;
import ru.elrinex.middleware.repository.BaseRepository;

public interface WeatherProviderCityRepository extends BaseRepository<WeatherProviderCity, Integer> {
    List<WeatherProviderCity> findAllByWeatherProvider(WeatherProvider weatherProvider);

    /**
     * Returns null when the provider has no link to that city.
     */
    WeatherProviderCity findByWeatherProviderAndWeatherCityId(WeatherProvider weatherProvider, Integer weatherCityId);

    @Transactional
    void deleteByWeatherCityId(Integer weatherCityId);
}
