/*
 * GWT event carrying one search's CityResult to handlers registered under TYPE. dispatch calls
 * onWeatherCityResult with the event itself.
 */
package ru.elrinex.middleware.adm.client.application.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import ru.elrinex.middleware.api.admin.dto.weather.CityResult;

/**
 * The cities OpenWeatherMap found for the name the weather city editor searched for.
 */
public class WeatherCityResultEvent extends GwtEvent<WeatherCityResultEvent.WeatherCityResultHandler> {

    /**
     * This event has no static getType, so handlers are added with TYPE directly.
     */
    public static final Type<WeatherCityResultHandler> TYPE = new Type<>();

    public interface WeatherCityResultHandler extends EventHandler {
        void onWeatherCityResult(WeatherCityResultEvent event);
    }

    /**
     * Held as given; handlers read the same object through getCityResult.
     */
    private final CityResult cityResult;

    public WeatherCityResultEvent(CityResult cityResult) {
        this.cityResult = cityResult;
    }

    public CityResult getCityResult() {
        return cityResult;
    }

    @Override
    public Type<WeatherCityResultHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(WeatherCityResultHandler handler) {
        handler.onWeatherCityResult(this);
    }
}
