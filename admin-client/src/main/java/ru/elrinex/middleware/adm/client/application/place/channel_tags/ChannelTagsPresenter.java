/*
 * Defines the channel tags place: a GridPlacePresenter subclass that supplies the channel tag grid
 * widget and a localized menu caption as its title. All display and grid handling come from the
 * shared base class.
 */
package ru.elrinex.middleware.adm.client.application.place.channel_tags;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.ChannelTagGridPresenter;

public class ChannelTagsPresenter extends GridPlacePresenter<ChannelTagsPresenter.MyProxy> {

    /**
     * The fragment token "channel_tags" reveals this place; the standard proxy keeps the presenter
     * out of split code.
     */
    @ProxyStandard
    @NameToken("channel_tags")
    interface MyProxy extends ProxyPlace<ChannelTagsPresenter> {
    }

    @Inject
    ChannelTagsPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, ChannelTagGridPresenter gridPresenter, AdmMessages messages) {
        // The caption comes from the main-menu messages, so the title and the menu entry show the
        // same text.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_channelTags());
    }
}
