/*
 * Stores weather cities with their provider mappings and locale names, keeps the default flag for
 * each provider, deletes cities together with their dependent rows, and lists a provider's cities
 * as forecast DTOs. Changing the default evicts the cached default-city entry for that provider,
 * which WeatherForecastService reads.
 */
package ru.elrinex.middleware.services.weather;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.dto.weather.ForecastCityDto;
import ru.elrinex.middleware.dto.weather.ForecastCityLocaleDto;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.weather.WeatherCity;
import ru.elrinex.middleware.model.weather.WeatherCityLocale;
import ru.elrinex.middleware.model.weather.WeatherProviderCity;
import ru.elrinex.middleware.repository.weather.WeatherCityLocaleRepository;
import ru.elrinex.middleware.repository.weather.WeatherCityRepository;
import ru.elrinex.middleware.repository.weather.WeatherProviderCityRepository;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCity;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCityLocale;

/**
 * Each public method runs in one transaction. The three deletions per id in delete, and the
 * cascade of saves in save, commit or roll back together.
 */
@Transactional
@Service
public class WeatherCityService {

    private final WeatherCityRepository weatherCityRepository;
    private final WeatherProviderCityRepository weatherProviderCityRepository;
    private final WeatherCityLocaleRepository weatherCityLocaleRepository;

    @Autowired
    public WeatherCityService(
            WeatherCityRepository weatherCityRepository,
            WeatherProviderCityRepository weatherProviderCityRepository,
            WeatherCityLocaleRepository weatherCityLocaleRepository
    ) {
        this.weatherCityRepository = weatherCityRepository;
        this.weatherProviderCityRepository = weatherProviderCityRepository;
        this.weatherCityLocaleRepository = weatherCityLocaleRepository;
    }

    /**
     * Saves the city first, then points each child at it and saves the children. The first city
     * stored for a provider becomes its default.
     */
    public WeatherCity save(WeatherCity weatherCity) {
        // An empty result means no city exists yet for this provider, so the new one is flagged as
        // default.
        if (weatherCityRepository.findAllByProvider(weatherCity.getProvider()).size() == 0) {
            weatherCity.setCityDefault(true);
        }
        // Saving before the loops ensures the children reference a persisted city when they are
        // saved.
        weatherCityRepository.save(weatherCity);

        //set real id of weatherCity for each weatherProviderCity
        for (WeatherProviderCity weatherProviderCity : weatherCity.getWeatherProviderCity()) {
            weatherProviderCity.setWeatherCity(weatherCity);
        }
        weatherProviderCityRepository.saveAll(weatherCity.getWeatherProviderCity());
        // The mappings are already saved. After clearing, the returned entity holds an empty
        // provider-city list, while its locale list stays filled.
        weatherCity.getWeatherProviderCity().clear();

        //set real id of weatherCity for each weatherCityLocale
        for (WeatherCityLocale weatherCityLocale : weatherCity.getWeatherCityLocales()) {
            weatherCityLocale.setWeatherCity(weatherCity);
        }
        weatherCityLocaleRepository.saveAll(weatherCity.getWeatherCityLocales());

        return weatherCity;
    }

    /**
     * Update the default provider's city
     *
     * @param weatherCity {@link WeatherCity}
     */
    @CacheEvict(cacheNames = "provider-default-weather-city", key = "#weatherCity.provider.id")
    public void updateDefaultCity(WeatherCity weatherCity) {
        // Only when this city becomes the default are all of the provider's flags cleared first.
        // The update below then sets the flag back on this city. If the order were reversed, the
        // reset would clear the new default too.
        if (weatherCity.getCityDefault())
            /*set default city flag for all cities of the current provider to false*/
            weatherCityRepository.resetDefaultByProvider(weatherCity.getProvider().getId());

        // Writes both default flags for the city with this id. Cache eviction runs only after this
        // returns without an exception.
        weatherCityRepository.partialUpdate(
                weatherCity.getCityDefault(),
                weatherCity.getCityLocaleDefault(),
                weatherCity.getId());
    }

    /**
     * For each id, locale rows and provider mappings are removed before the city itself, so no
     * child row is left pointing at it. An empty list does nothing.
     */
    public void delete(List<Integer> ids) {
        for (Integer id: ids) {
            weatherCityLocaleRepository.deleteByWeatherCityId(id);
            weatherProviderCityRepository.deleteByWeatherCityId(id);
            weatherCityRepository.deleteById(id);
        }
    }

    /**
     * get cities by provider
     */
    public List<ForecastCity> getCities(Provider deviceProvider) {
        // Builds one DTO per provider city from its internal id and all of its locale names.
        return weatherCityRepository.
            findAllByProvider(deviceProvider)
                .stream().map((city) -> new ForecastCityDto(
                        city.getId(),
                        getCityLocales(city)
                )).collect(Collectors.toList());
    }

    /**
     * Maps each locale entity to a DTO holding its locale code and name.
     */
    private List<? extends ForecastCityLocale> getCityLocales(WeatherCity weatherCity) {
        return weatherCity.getWeatherCityLocales()
                .stream()
                .map(locale -> new ForecastCityLocaleDto(locale.getLocale(), locale.getName()))
                .collect(Collectors.toList());
    }
}
