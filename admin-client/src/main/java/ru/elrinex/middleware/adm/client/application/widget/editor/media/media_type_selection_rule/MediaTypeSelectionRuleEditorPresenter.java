/*
 * Connects media type selection rules to the shared editor presenter. The view, the
 * MediaTypeSelectionRule class, the rule's REST resource delegate and the properties are handed to
 * AbstractEditorPresenter, and this class defines no behaviour of its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media_type_selection_rule;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaTypeSelectionRuleProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaTypeSelectionRuleResource;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;

public class MediaTypeSelectionRuleEditorPresenter
        extends AbstractEditorPresenter<MediaTypeSelectionRule, Integer, MediaTypeSelectionRuleResource> {

    /**
     * Injected; the concrete view type ties this presenter to MediaTypeSelectionRuleEditorView.
     */
    @Inject
    public MediaTypeSelectionRuleEditorPresenter(EventBus eventBus, MediaTypeSelectionRuleEditorView view,
                                                 ResourceDelegate<MediaTypeSelectionRuleResource> resourceDelegate,
                                                 MediaTypeSelectionRuleProperties properties) {
        super(eventBus, view, MediaTypeSelectionRule.class, resourceDelegate, properties);
    }
}
