/*
 * Calls the OpenWeatherMap HTTP API to search for cities and fetch forecasts, then adds English
 * weather descriptions and the stored city's localized names to each forecast. Both requests are
 * built from the configured endpoint plus the API key that ConfigurationService supplies at call
 * time. forecastGathering runs asynchronously over every stored OPEN_WEATHER_MAP city and calls
 * forecast through the lazily injected self-reference, so each call passes through the Spring
 * proxy and its cache annotation. getForecast is the cache-backed read path: it resolves an
 * internal city id to its provider mapping and then calls forecast on this instance.
 */
package ru.elrinex.middleware.services.weather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import ru.elrinex.middleware.api.admin.dto.weather.CityResult;
import ru.elrinex.middleware.cache.ForecastCachePut;
import ru.elrinex.middleware.cache.ForecastCacheable;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.dto.weather.ForecastCityDto;
import ru.elrinex.middleware.dto.weather.ForecastCityLocaleDto;
import ru.elrinex.middleware.dto.weather.ForecastResponseDto;
import ru.elrinex.middleware.exception.NoForecastException;
import ru.elrinex.middleware.model.weather.WeatherCityLocale;
import ru.elrinex.middleware.model.weather.WeatherProvider;
import ru.elrinex.middleware.model.weather.WeatherProviderCity;
import ru.elrinex.middleware.repository.weather.WeatherProviderCityRepository;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCityLocale;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastData;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastResponse;

/**
 * Open Weather Map integration service
 */
@Transactional
@Service
public class OpenWeatherMapService {

    private final static Logger logger = LogManager.getLogger(OpenWeatherMapService.class);

    /**
     * Created here rather than injected, so it uses RestTemplate's default converters and
     * timeouts.
     */
    private final RestTemplate restTemplate = new RestTemplate();
    /**
     * Anonymous subclasses keep the generic body type at runtime, so exchange can deserialize the
     * JSON into these DTOs.
     */
    private final ParameterizedTypeReference<CityResult> cityResultTypeReference = new ParameterizedTypeReference<>() {};
    private final ParameterizedTypeReference<ForecastResponseDto> forecastParameterizedTypeReference = new ParameterizedTypeReference<>() {};

    private final ConfigurationService configurationService;
    private final WeatherProviderCityRepository weatherProviderCityRepository;
    private final OpenWeatherMapService openWeatherMapService;
    private final MessageSource messageSource;

    /**
     * Base URL with no trailing slash; the "/find" and "/forecast" paths are appended to it.
     */
    @Value("${weather.openweathermap.url:http://api.openweathermap.org/data/2.5}")
    private String OPEN_WEATHER_MAP_ENDPOINT;
    /**
     * Descriptions are always resolved in English, whatever locale the client uses.
     */
    private final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    @Autowired
    public OpenWeatherMapService(
            @Lazy OpenWeatherMapService openWeatherMapService,
            ConfigurationService configurationService,
            WeatherProviderCityRepository weatherProviderCityRepository,
            MessageSource messageSource
    ) {
        this.openWeatherMapService = openWeatherMapService;
        this.configurationService = configurationService;
        this.weatherProviderCityRepository = weatherProviderCityRepository;
        this.messageSource = messageSource;
    }

    /**
     * Searches with type=like, so partial names match. A 404 becomes an empty CityResult. Every
     * other failure is logged and rethrown to the caller.
     */
    public CityResult findCity(String query) {
        final var uriComponents = UriComponentsBuilder.
                fromUriString(OPEN_WEATHER_MAP_ENDPOINT + "/find?q={query}&type=like&appid={key}");
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("key", configurationService.getOpenWeatherMapApiKey());
        uriComponents.buildAndExpand(params).toUri();

        RequestEntity<Void> request = RequestEntity
                .get(uriComponents.buildAndExpand(params).toUri())
                .accept(MediaType.APPLICATION_JSON)
                .build();

        try {
            ResponseEntity<CityResult> result = restTemplate.exchange(request, cityResultTypeReference);
            return result.getBody();
        } catch (HttpClientErrorException e) {
            logger.error(e);
            // A not-found answer means "no cities" and is returned as an empty result. Any other
            // 4xx status propagates.
            if (e.getStatusCode() == HttpStatus.NOT_FOUND) {
                return new CityResult();
            } else {
                throw e;
            }
        } catch (Exception e) {
            // Covers server errors, I/O failures and parsing failures. These are logged and
            // rethrown unchanged.
            logger.error("findCity", e);
            throw e;
        }
    }

    /**
     * Gathering for all WeatherProviderCity with WeatherProvider.OPEN_WEATHER_MAP
     */
    @Async
    public void forecastGathering() {
        // Loads every city mapped to this provider, so each run refreshes them all in turn.
        List<WeatherProviderCity> weatherProviderCities =
                weatherProviderCityRepository.findAllByWeatherProvider(WeatherProvider.OPEN_WEATHER_MAP);
        for (WeatherProviderCity weatherProviderCity:weatherProviderCities) {
            // The catch sits inside the loop, so one city without a forecast does not stop the
            // rest. Other runtime exceptions still end the whole run.
            try {
                openWeatherMapService.forecast(weatherProviderCity);
            } catch (NoForecastException e) {
                logger.error("forecastGathering", e);
            }
        }
    }

    /**
     * get a forecast with cache support
     *
     * @param weatherCityId weather city id
     * @return {@link ForecastResponse}
     */
    @ForecastCacheable
    public ForecastResponse getForecast(int weatherCityId) throws NoForecastException {
        // Maps the internal weather city id to its OpenWeatherMap city mapping, whose provider id
        // goes into the request.
        WeatherProviderCity weatherProviderCity = weatherProviderCityRepository.findByWeatherProviderAndWeatherCityId(
                WeatherProvider.OPEN_WEATHER_MAP, weatherCityId);
        return forecast(weatherProviderCity);
    }

    /**
     * Forecast data
     *
     * @param weatherProviderCity City for which we create a request
     * @return {@link ForecastResponse} or exception
     */
    @ForecastCachePut
    @SuppressWarnings("UnusedReturnValue")
    public ForecastResponse forecast(WeatherProviderCity weatherProviderCity) throws NoForecastException {
        final var uriComponents = UriComponentsBuilder.
                fromUriString(OPEN_WEATHER_MAP_ENDPOINT + "/forecast?id={cityId}&appid={key}&units={units}");

        Map<String, Object> params = new HashMap<>();
        // The provider's own city id is used here, not the internal id that getForecast receives.
        params.put("cityId", weatherProviderCity.getWeatherProviderCityId());
        params.put("key", configurationService.getOpenWeatherMapApiKey());
        // The unit system comes from configuration on each call, so a configuration change affects
        // the next request.
        params.put("units", configurationService.getOpenWeatherMapUnits());
        uriComponents.buildAndExpand(params).toUri();

        RequestEntity<Void> request = RequestEntity
                .get(uriComponents.buildAndExpand(params).toUri())
                .accept(MediaType.APPLICATION_JSON)
                .build();

        Optional<ForecastResponse> forecastResult = Optional.empty();

        try {
            ResponseEntity<ForecastResponseDto> result = restTemplate
                    .exchange(request, forecastParameterizedTypeReference);
            // A null body leaves the Optional empty, which ends in NoForecastException below.
            forecastResult = Optional.ofNullable(result.getBody());
        } catch (HttpClientErrorException e) {
            // Client errors are only logged here. The result stays empty, so the check below
            // throws NoForecastException without a cause.
            logger.error("forecast.HttpClientErrorException", e);
        } catch (Exception e) {
            logger.error("forecast", e);
            // Only the cause of the caught exception is wrapped. For an exception without a cause,
            // the new NoForecastException carries null.
            throw new NoForecastException(e.getCause());
        }

        if (forecastResult.isEmpty())
            throw new NoForecastException();

        ForecastResponse forecastResponse = forecastResult.get();

        //Map weather code to description
        for (ForecastData forecast : forecastResponse.getList()) {
            // The key is built from the weather condition id; for example, id 800 gives
            // "weather.code.800". With no default message, Spring's MessageSource throws
            // NoSuchMessageException when the key is missing.
            forecast.setDescription(messageSource.getMessage(
                    "weather.code." + forecast.getId(), new Object[0], DEFAULT_LOCALE));
        }

        //Cities locales
        List<ForecastCityLocale> locales = new ArrayList<>();
        // Copies each stored locale name into a DTO, so the response lists the city in every
        // language saved for it.
        for (WeatherCityLocale locale : weatherProviderCity.getWeatherCity().getWeatherCityLocales()) {
            ForecastCityLocale cityLocaleDto = new ForecastCityLocaleDto(locale.getLocale(), locale.getName());
            locales.add(cityLocaleDto);
        }
        //add city info for each weatherProviderCity
        forecastResponse.setCity(new ForecastCityDto(weatherProviderCity.getId(), locales));

        return forecastResponse;
    }
}
