/*
 * Declares JAX-RS GET bindings for a city's weather forecast and for the list of forecast cities.
 */
package ru.elrinex.tms.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCityResponse;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastResponse;

@Path("")
public interface WeatherResource {
    /**
     * Shared prefix that no annotation here reads; FORECAST_PATH and CITY_PATH repeat it as
     * literals.
     */
    String PATH                 = "/json/weather";

    String FORECAST_NAME        = "forecast";
    String FORECAST_PATH        = "/json/weather/forecast.json";

    String CITY_LIST_NAME       = "weather_cities";
    String CITY_PATH            = "/json/weather/city.json";

    String CITY_ID_PARAM        = "city";

    /**
     * ?city=12 binds cityId to 12, and without the parameter cityId is null.
     */
    @GET
    @Path(FORECAST_PATH)
    TvipApiResponseContainer<ForecastResponse> forecast(@QueryParam(CITY_ID_PARAM) Integer cityId);

    @GET
    @Path(CITY_PATH)
    TvipApiResponseContainer<ForecastCityResponse> cities();
}
