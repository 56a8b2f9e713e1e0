/*
 * Admin REST interface for weather cities. It offers the inherited CRUD operations plus a city
 * search whose CityResult the admin picks from before saving a city.
 */
package ru.elrinex.middleware.api.admin.resource.weather;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.dto.weather.CityResult;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.weather.WeatherCity;

/**
 * Weather cities, and the city search of OpenWeatherMap to add them from.
 */
@Path(WeatherResource.PATH)
public interface WeatherResource extends AbstractCrudResource<WeatherCity, Integer> {

    String PATH = AdminApiPaths.ROOT + "/weather";
    String FIND_OPEN_WEATHER_MAP_CITY = "/open_weather_map/city";

    /**
     * Sends the search text as the query parameter; if the client omits it, the parameter arrives
     * as null.
     */
    @GET
    @Path(FIND_OPEN_WEATHER_MAP_CITY)
    CityResult findOpenWeatherMapCity(@QueryParam("query") String query);
}
