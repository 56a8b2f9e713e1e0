/*
 * Serves forecasts either for a given city id or for a provider's default city, and delegates the
 * fetch to OpenWeatherMapService's cached getForecast. The default-city lookup is cached under the
 * provider id; WeatherCityService.updateDefaultCity evicts that entry when the default changes.
 */
package ru.elrinex.middleware.services.weather;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.exception.NoForecastException;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.weather.WeatherCity;
import ru.elrinex.middleware.repository.weather.WeatherCityRepository;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastResponse;

@Service
public class WeatherForecastService {
    private final OpenWeatherMapService openWeatherMapService;
    private final WeatherCityRepository weatherCityRepository;
    /**
     * A lazy self-reference, so the call to getDefaultWeatherCity goes through the proxy and uses
     * its cache.
     */
    private final WeatherForecastService weatherForecastService;

    @Autowired
    public WeatherForecastService(OpenWeatherMapService openWeatherMapService,
                                  WeatherCityRepository weatherCityRepository,
                                  @Lazy WeatherForecastService weatherForecastService) {
        this.openWeatherMapService = openWeatherMapService;
        this.weatherCityRepository = weatherCityRepository;
        this.weatherForecastService = weatherForecastService;
    }

    /**
     * The id here is the internal weather city id, not the OpenWeatherMap city id.
     */
    public ForecastResponse get(int cityId) throws NoForecastException {
        return openWeatherMapService.getForecast(cityId);
    }

    /**
     * Get Default Weather City in context of provider
     * Exception NoForecastException if there is no default city
     *
     * @param provider {@link Provider}
     * @return id of the default weather city
     */
    @Cacheable(cacheNames = "provider-default-weather-city", key= "#provider.id")
    public Integer getDefaultWeatherCity(Provider provider) throws NoForecastException {
        // Looks for the one city of this provider whose default flag is set.
        WeatherCity weatherCity = weatherCityRepository
                .findOneByProviderAndCityDefault(provider, true);

        // Throwing here means nothing is cached, so the next call queries the repository again.
        if (weatherCity == null)
            throw new NoForecastException("No default city found.");

        return weatherCity.getId();
    }

    public ForecastResponse get(Provider deviceProvider) throws NoForecastException {
        // A miss on either cache reaches the database or the API; a hit on both makes no external
        // call.
        return openWeatherMapService.getForecast(weatherForecastService.getDefaultWeatherCity(deviceProvider));
    }
}
