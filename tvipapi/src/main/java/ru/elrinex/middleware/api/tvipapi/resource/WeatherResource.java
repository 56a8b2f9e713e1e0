/*
 * Declares the JAX-RS weather contract: a forecast for one city chosen by the city query key, and
 * a list of weather cities.
 */
package ru.elrinex.middleware.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.weather.CityResponse;
import ru.elrinex.middleware.api.tvipapi.response.weather.ForecastResponse;

@Path("")
public interface WeatherResource {

    /**
     * Path and query parameter constants
     */
    String PATH = "/json/weather";
    /**
     * Both endpoint paths begin with the PATH prefix, and forecast binds the city key to an
     * Integer, so a request without a city key passes null.
     */
    String FORECAST_PATH = "/json/weather/forecast.json";
    String CITY_PATH = "/json/weather/city.json";

    /**
     * query parameters
     */
    String CITY_ID_PARAM = "city";

    /**
     * Get weather forecast
     */
    @GET
    @Path(FORECAST_PATH)
    TvipApiResponseContainer<ForecastResponse> forecast(@QueryParam(CITY_ID_PARAM) Integer cityId);

    /**
     * List weather cities
     */
    @GET
    @Path(CITY_PATH)
    TvipApiResponseContainer<CityResponse> cities();
}
