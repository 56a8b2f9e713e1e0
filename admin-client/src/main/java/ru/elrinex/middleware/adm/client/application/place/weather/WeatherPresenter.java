/*
 * Declares the place reached by weather. It shows the injected WeatherCityGridPresenter inside the
 * shared GridPlaceView, titled by mainMenu_weather.
 */
package ru.elrinex.middleware.adm.client.application.place.weather;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.WeatherCityGridPresenter;

public class WeatherPresenter extends GridPlacePresenter<WeatherPresenter.MyProxy> {

    @ProxyStandard
    @NameToken("weather")
    interface MyProxy extends ProxyPlace<WeatherPresenter> {
    }

    /**
     * Every argument comes from Gin. The grid handed over lists weather cities, and the title is
     * resolved once before forwarding.
     */
    @Inject
    WeatherPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, WeatherCityGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_weather());
    }
}
