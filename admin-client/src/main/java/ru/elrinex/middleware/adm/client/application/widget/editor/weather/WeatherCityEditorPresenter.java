/*
 * Popup editor for weather cities. It overrides nothing, so all of its loading and saving comes
 * from AbstractEditorPresenter working with WeatherResource.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.weather;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.weather.WeatherCityProperties;
import ru.elrinex.middleware.api.admin.resource.weather.WeatherResource;
import ru.elrinex.middleware.model.weather.WeatherCity;

/**
 * Finds a city by name and adds it; the result grid of the view saves the chosen one.
 */
public class WeatherCityEditorPresenter extends AbstractEditorPresenter<WeatherCity, Integer, WeatherResource> {

    /**
     * The injected view and properties go straight to the base. WeatherCity.class tells the base
     * which entity type it edits.
     */
    @Inject
    public WeatherCityEditorPresenter(EventBus eventBus, WeatherCityEditorView view, ResourceDelegate<WeatherResource> resourceDelegate,
                                      WeatherCityProperties properties) {
        super(eventBus, view, WeatherCity.class, resourceDelegate, properties);
    }
}
