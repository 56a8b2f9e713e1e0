/*
 * Exposes weather endpoints to callers with the ROLE_DEVICE_UNAUTHORIZED role. One endpoint
 * returns a forecast, either for a requested city id or, when no id is given, for the provider of
 * the calling device. The other returns the cities available for the calling device's provider.
 * Data comes from the weather services, and results are wrapped in success containers.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiException;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiSuccessResponseContainer;
import ru.elrinex.middleware.dto.weather.ForecastCityResponseDto;
import ru.elrinex.middleware.exception.NoForecastException;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.middleware.services.weather.WeatherCityService;
import ru.elrinex.middleware.services.weather.WeatherForecastService;
import ru.elrinex.tms.api.tvipapi.resource.WeatherResource;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCityResponse;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastResponse;

/**
 * Контроллер для работы с прогнозом погоды.
 */
@RestController
public class WeatherController extends AbstractTvipApiController implements WeatherResource {
    private final Logger logger = LogManager.getLogger(WeatherController.class);

    private final RemoteDeviceService remoteDeviceService;
    private final WeatherCityService weatherCityService;
    private final WeatherForecastService weatherForecastService;

    @Autowired
    public WeatherController(RemoteDeviceService remoteDeviceService,
                             WeatherCityService weatherCityService,
                             WeatherForecastService weatherForecastService) {
        this.remoteDeviceService = remoteDeviceService;
        this.weatherCityService = weatherCityService;
        this.weatherForecastService = weatherForecastService;
    }

    @Override
    @GetMapping("/json/weather/forecast.json")
    @PreAuthorize("hasRole('ROLE_DEVICE_UNAUTHORIZED')")
    public TvipApiResponseContainer<ForecastResponse> forecast(
            @RequestParam(value = "city", required = false) Integer cityId
    ) {
        TvipApiResponseContainer<ForecastResponse> forecastResult;
        // Without a city parameter, the forecast is chosen by the provider of the device making
        // the request; a given id skips the device lookup entirely.
        if (cityId == null) {
            final Provider deviceProvider = remoteDeviceService.getCurrentDevice().getProvider();
            try {
                forecastResult = new TvipApiSuccessResponseContainer<>(
                        "forecast",
                        weatherForecastService.get(deviceProvider)
                );

            } catch (NoForecastException e) {
                // A missing forecast is logged and surfaced as a TvipApiException with status 500
                // and the forecast key; the city branch below uses the same mapping.
                logger.error(e);
                throw new TvipApiException(500, "forecast");
            }

        } else {
            try {
                forecastResult = new TvipApiSuccessResponseContainer<>(
                        "forecast",
                        weatherForecastService.get(cityId.intValue())
                );

            } catch (NoForecastException e) {
                logger.error(e);
                throw new TvipApiException(500, "forecast");
            }
        }

        return forecastResult;
    }

    @Override
    @GetMapping("/json/weather/city.json")
    @PreAuthorize("hasRole('ROLE_DEVICE_UNAUTHORIZED')")
    public TvipApiResponseContainer<ForecastCityResponse> cities() {
        // Only the cities that the weather service returns for the calling device's provider are
        // listed.
        final Provider deviceProvider = remoteDeviceService.getCurrentDevice().getProvider();
        ForecastCityResponse cityResponse = new ForecastCityResponseDto();
        cityResponse.setList(weatherCityService.getCities(deviceProvider));

        // This container is keyed weather_cities, unlike the forecast key used above.
        return new TvipApiSuccessResponseContainer<>("weather_cities", cityResponse);
    }
}
