/*
 * Declares the place reached by tags. It renders the injected TagGridPresenter inside the shared
 * GridPlaceView with the mainMenu_tags title.
 */
package ru.elrinex.middleware.adm.client.application.place.tags;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.vod.TagGridPresenter;

public class TagsPresenter extends GridPlacePresenter<TagsPresenter.MyProxy> {

    @ProxyStandard
    @NameToken("tags")
    interface MyProxy extends ProxyPlace<TagsPresenter> {
    }

    /**
     * Gin supplies all arguments, and the title text is read once from messages before being
     * forwarded.
     */
    @Inject
    TagsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, TagGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_tags());
    }
}
