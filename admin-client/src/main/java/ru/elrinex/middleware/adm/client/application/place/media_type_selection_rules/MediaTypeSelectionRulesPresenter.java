/*
 * Defines the media type selection rules place: a GridPlacePresenter subclass that supplies the
 * rule grid widget from the grid.media package and a localized menu caption as its title. All
 * display and grid handling come from the shared base class.
 */
package ru.elrinex.middleware.adm.client.application.place.media_type_selection_rules;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.place.GridPlacePresenter;
import ru.elrinex.middleware.adm.client.application.place.GridPlaceView;
import ru.elrinex.middleware.adm.client.application.widget.grid.media.MediaTypeSelectionRuleGridPresenter;

public class MediaTypeSelectionRulesPresenter extends GridPlacePresenter<MediaTypeSelectionRulesPresenter.MyProxy> {

    /**
     * The fragment token "media_type_selection_rules" reveals this place; the standard proxy keeps
     * the presenter out of split code.
     */
    @ProxyStandard
    @NameToken("media_type_selection_rules")
    interface MyProxy extends ProxyPlace<MediaTypeSelectionRulesPresenter> {
    }

    @Inject
    MediaTypeSelectionRulesPresenter(EventBus eventBus, GridPlaceView view, MyProxy proxy, MediaTypeSelectionRuleGridPresenter gridPresenter, AdmMessages messages) {
        // The title comes from the shorter media rules menu entry rather than a message named
        // after the full class.
        super(eventBus, view, proxy, gridPresenter, messages.mainMenu_mediaRules());
    }
}
