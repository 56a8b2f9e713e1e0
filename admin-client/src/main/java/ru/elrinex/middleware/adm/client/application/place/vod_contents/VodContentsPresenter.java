/*
 * Declares a grid place that shows the injected VodContentGridPresenter in the shared
 * GridPlaceView. The token and the message key differ: the title comes from mainMenu_vodContent,
 * singular, while the place answers to vod_contents.
 */
package ru.elrinex.middleware.adm.client.application.place.vod_contents;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.vod.VodContentGridPresenter;

/**
 * The contents screen. Its menu link (MainMenuStore) has the key vod_content and the token
 * vod_contents; the token is what names the place.
 */
public class VodContentsPresenter extends GridPlacePresenter<VodContentsPresenter.MyProxy> {

    @ProxyStandard
    @NameToken("vod_contents")
    interface MyProxy extends ProxyPlace<VodContentsPresenter> {
    }

    /**
     * Gin injects all arguments. The singular mainMenu_vodContent text is read once here and fixed
     * as the title.
     */
    @Inject
    VodContentsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, VodContentGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_vodContent());
    }
}
