/*
 * Grid presenter for weather cities, where all behaviour comes from AbstractGridPresenter: paging
 * loader, add and edit flows, and editor creation. It is given the WeatherCity class, the REST
 * delegate for WeatherResource and the generated property access. The nested View only supplies
 * the concrete grid widget.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.WeatherCityGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.weather.WeatherCityEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.weather.WeatherCityProperties;
import ru.elrinex.middleware.api.admin.resource.weather.WeatherResource;
import ru.elrinex.middleware.model.weather.WeatherCity;

public class WeatherCityGridPresenter extends AbstractGridPresenter<WeatherCity, Integer, WeatherResource, WeatherCityEditorPresenter> {

    /**
     * Package-private and injected, so the presenter gets the view bound to this grid without any
     * code of its own; the toolbar comes from AbstractGridView.
     */
    static class View extends AbstractGridView<WeatherCity, Integer, WeatherCityGrid> {

        @Inject
        public View(WeatherCityGrid grid) {
            super(grid);
        }
    }

    @Inject
    public WeatherCityGridPresenter(EventBus eventBus, View view, ResourceDelegate<WeatherResource> resourceDelegate,
                             WeatherCityProperties properties) {
        // The class literal and properties go to the base as runtime values, since the generic
        // parameters alone are erased; the key type is Integer for both presenter and view.
        super(eventBus, view, WeatherCity.class, resourceDelegate, properties);
    }
}
