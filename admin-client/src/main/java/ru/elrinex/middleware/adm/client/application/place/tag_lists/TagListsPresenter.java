/*
 * Declares the tag_lists place: the shared GridPlaceView holding the injected
 * TagListGridPresenter, headed by the mainMenu_tagLists text.
 */
package ru.elrinex.middleware.adm.client.application.place.tag_lists;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.vod.TagListGridPresenter;

public class TagListsPresenter extends GridPlacePresenter<TagListsPresenter.MyProxy> {

    /**
     * Navigation resolves this place only by the exact tag_lists string. The standard proxy loads
     * it without code splitting.
     */
    @ProxyStandard
    @NameToken("tag_lists")
    interface MyProxy extends ProxyPlace<TagListsPresenter> {
    }

    /**
     * Every argument is injected by Gin. Apart from resolving the title, the constructor only
     * forwards them to GridPlacePresenter.
     */
    @Inject
    TagListsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, TagListGridPresenter gridPresenter, AdmMessages messages) {
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_tagLists());
    }
}
