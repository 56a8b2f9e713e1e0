/*
 * Defines the media list place: a GridPlacePresenter subclass that supplies the media grid widget
 * from the grid.media package and a localized menu caption as its title. Display and grid handling
 * come from the base class.
 */
package ru.elrinex.middleware.adm.client.application.place.media;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.media.MediaGridPresenter;

public class MediaPresenter extends GridPlacePresenter<MediaPresenter.MyProxy> {

    /**
     * The fragment token "media" reveals this place; the standard proxy keeps the presenter out of
     * split code.
     */
    @ProxyStandard
    @NameToken("media")
    interface MyProxy extends ProxyPlace<MediaPresenter> {
    }

    @Inject
    MediaPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, MediaGridPresenter gridPresenter, AdmMessages messages) {
        // The title comes from the media list menu entry.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_mediaList());
    }
}
