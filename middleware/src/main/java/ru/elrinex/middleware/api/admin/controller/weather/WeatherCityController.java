/*
 * Admin CRUD for weather cities, with several inherited operations redirected to
 * WeatherCityService so that the provider-side records stay in step. Save branches on whether the
 * id is null. Both delete forms, by path id and by id list, go through the same service delete. A
 * further endpoint searches OpenWeatherMap cities by free text, for the admin to pick from.
 */
package ru.elrinex.middleware.api.admin.controller.weather;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.server.annotation.SerializationAs;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.dto.weather.CityResult;
import ru.elrinex.middleware.api.admin.resource.weather.WeatherResource;
import ru.elrinex.middleware.model.weather.WeatherCity;
import ru.elrinex.middleware.repository.weather.WeatherCityRepository;
import ru.elrinex.middleware.services.weather.OpenWeatherMapService;
import ru.elrinex.middleware.services.weather.WeatherCityService;

@RestController
@RequestMapping(value = WeatherResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class WeatherCityController extends AbstractCrudController<WeatherCity, Integer, WeatherCityRepository> implements WeatherResource {

    /**
     * Handles save, default-flag updates and deletes in place of the inherited repository calls.
     */
    private final WeatherCityService weatherCityService;
    /**
     * Used only for the city search.
     */
    private final OpenWeatherMapService openWeatherMapService;

    @Autowired
    public WeatherCityController(WeatherCityRepository repository,
                             WeatherCityService weatherCityService,
                             OpenWeatherMapService openWeatherMapService) {
        super(repository);
        this.weatherCityService = weatherCityService;
        this.openWeatherMapService = openWeatherMapService;
    }

    /**
     * A new city is saved with its provider-side ids and locales; an existing one changes only its
     * default flags (one default city per provider).
     */
    @Override
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    public WeatherCity save(@RequestBody WeatherCity entity) {
        // A null id marks a new city; the service's result is returned as it is.
        if (entity.getId() == null) {
            return weatherCityService.save(entity);
        }
        // For an existing city, only the default flags are applied, so other changed fields in the
        // request body are dropped.
        weatherCityService.updateDefaultCity(entity);
        // The city is re-read through the inherited get, so the response shows the stored state,
        // not the submitted body.
        return get(entity.getId());
    }

    /**
     * The city's provider-side ids and locales go with it.
     */
    @Override
    public void delete(@PathVariable(value = "id") Integer id) {
        // The single id is wrapped in a one-element list so that both delete paths share the
        // service logic.
        weatherCityService.delete(List.of(id));
    }

    /**
     * Overrides the bulk delete so it also bypasses the inherited repository delete.
     */
    @Override
    public void delete(@RequestBody List<Integer> entityIds) {
        weatherCityService.delete(entityIds);
    }

    /**
     * The query string is passed to the service unchanged, and its CityResult is returned as it
     * is.
     */
    @Override
    @RequestMapping(path = FIND_OPEN_WEATHER_MAP_CITY, method = RequestMethod.GET)
    public CityResult findOpenWeatherMapCity(@RequestParam("query") String query) {
        return openWeatherMapService.findCity(query);
    }
}
