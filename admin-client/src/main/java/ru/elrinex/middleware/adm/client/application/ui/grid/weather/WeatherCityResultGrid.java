/*
 * Lists the cities found by a weather city search and saves one on double-click. Results arrive
 * through WeatherCityResultEvent on the event bus and replace the store contents; the double-click
 * handler reads the provider and default locale from the editor view set by
 * setWeatherCityEditorView, builds a WeatherCity with one OPEN_WEATHER_MAP provider city, saves it
 * through the REST delegate, and on success hides the editor and fires ShowMainViewportEvent.
 */
package ru.elrinex.middleware.adm.client.application.ui.grid.weather;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.event.ShowMainViewportEvent;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.event.WeatherCityResultEvent;
import ru.elrinex.middleware.adm.client.application.widget.editor.weather.WeatherCityEditorView;
import ru.elrinex.middleware.api.admin.dto.weather.CityResult;
import ru.elrinex.middleware.api.admin.resource.weather.WeatherResource;
import ru.elrinex.middleware.model.weather.WeatherCity;
import ru.elrinex.middleware.model.weather.WeatherProvider;
import ru.elrinex.middleware.model.weather.WeatherProviderCity;

/**
 * The cities a search found. A double-click saves the city as a WeatherCity of the provider and
 * default locale chosen in the editor, closes the editor and reloads the grids.
 */
public class WeatherCityResultGrid extends Grid<CityResult.City> {

    /**
     * Set through the setter; it must be set before a row is double-clicked, since the handler
     * reads its fields.
     */
    private WeatherCityEditorView weatherCityEditorView;

    @Inject
    public WeatherCityResultGrid(AdmMessages messages, EventBus eventBus, ResourceDelegate<WeatherResource> resourceDelegate) {
        // Rows are keyed by the city id as text. Missing sys or coord data gives an empty cell;
        // coordinates show as "lat, lon", e.g. lat 55.7 and lon 37.6 give "55.7, 37.6".
        super(new ListStore<>(city -> String.valueOf(city.getId())), new ColumnModel<>(Arrays.asList(
                new ColumnConfig<>(new CityValueProvider("name", CityResult.City::getName), 200, messages.weatherCityName()),
                new ColumnConfig<>(new CityValueProvider("country", city -> city.getSys() == null ? "" : city.getSys().getCountry()), 80,
                        messages.weatherCityLocale()),
                new ColumnConfig<>(new CityValueProvider("coord", city -> city.getCoord() == null ? ""
                        : city.getCoord().getLat() + ", " + city.getCoord().getLon()), 150, messages.weatherCityCoordLabel()))));
        // Force-fit scales the columns (200, 80, 150) to fill the grid width.
        getView().setForceFit(true);
        setHeight(300);
        eventBus.addHandler(WeatherCityResultEvent.TYPE, event -> {
            List<CityResult.City> cities = event.getCityResult().getList();
            // A result with no list clears the grid instead of failing, and an empty result shows
            // a warning box.
            getStore().replaceAll(cities == null ? Collections.emptyList() : cities);
            if (getStore().size() == 0) {
                new AlertMessageBox(messages.warning(), messages.weatherCityNoFound()).show();
            }
        });
        addRowDoubleClickHandler(event -> {
            CityResult.City city = getStore().get(event.getRowIndex());
            // If either editor field fails validation nothing is saved; validate also marks the
            // failing field in the form.
            if (!weatherCityEditorView.getProvider().validate() || !weatherCityEditorView.getCityLocaleDefault().validate()) {
                return;
            }
            WeatherCity weatherCity = new WeatherCity();
            weatherCity.setName(city.getName());
            weatherCity.setProvider(weatherCityEditorView.getProvider().getValue());
            weatherCity.setCityLocaleDefault(weatherCityEditorView.getCityLocaleDefault().getValue());
            WeatherProviderCity providerCity = new WeatherProviderCity();
            // The provider city always names OPEN_WEATHER_MAP and stores the result's city id as
            // text, linking the saved city to the searched one.
            providerCity.setWeatherProvider(WeatherProvider.OPEN_WEATHER_MAP);
            providerCity.setWeatherProviderCityId(String.valueOf(city.getId()));
            // singletonList is immutable, so it is copied into an ArrayList that can be changed
            // later.
            weatherCity.setWeatherProviderCity(new ArrayList<>(Collections.singletonList(providerCity)));
            resourceDelegate.withCallback(new RestCallback<WeatherCity>() {
                @Override
                public void onSuccess(WeatherCity result) {
                    // Only after a successful save is the editor hidden and the main viewport
                    // event fired; otherwise the editor stays open.
                    weatherCityEditorView.hide();
                    eventBus.fireEvent(new ShowMainViewportEvent());
                }

                @Override
                public void onFailure(Throwable caught) {
                }
            }).save(weatherCity);
        });
    }

    public void setWeatherCityEditorView(WeatherCityEditorView weatherCityEditorView) {
        this.weatherCityEditorView = weatherCityEditorView;
    }

    /**
     * A read-only column of a found city.
     */
    private static class CityValueProvider implements ValueProvider<CityResult.City, String> {

        private final String path;
        private final Function<CityResult.City, String> getter;

        CityValueProvider(String path, Function<CityResult.City, String> getter) {
            this.path = path;
            this.getter = getter;
        }

        @Override
        public String getValue(CityResult.City city) {
            return getter.apply(city);
        }

        @Override
        public void setValue(CityResult.City city, String value) {
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
