/*
 * Registers MediaTypeSelectionRulesPresenter and its generated proxy with the injector so the
 * media type selection rules place can be built on demand.
 */
package ru.elrinex.middleware.adm.client.application.place.media_type_selection_rules;

import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;

public class MediaTypeSelectionRulesModule extends AbstractPresenterModule {
    @Override
    protected void configure() {
        bindPresenter(MediaTypeSelectionRulesPresenter.class, MediaTypeSelectionRulesPresenter.MyProxy.class);
    }
}
