/*
 * Grid of media type selection rules that reuses the shared grid presenter. Its one change is the
 * paging loader: an anonymous RestPagingLoader whose default sort field is the rule's priority
 * path. Loading, add and edit otherwise go through the base with MediaTypeSelectionRuleResource.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid.media;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.data.loader.RestPagingLoader;
import ru.elrinex.gxt.client.dispatch.rest.RestProxy;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.media.MediaTypeSelectionRuleGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.media.media_type_selection_rule.MediaTypeSelectionRuleEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaTypeSelectionRuleProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaTypeSelectionRuleResource;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;

/**
 * Media type selection rules, in the order they are tried (ascending priority) unless a column
 * sort is chosen.
 */
public class MediaTypeSelectionRuleGridPresenter extends AbstractGridPresenter<MediaTypeSelectionRule, Integer,
        MediaTypeSelectionRuleResource, MediaTypeSelectionRuleEditorPresenter> {

    /**
     * Only hands MediaTypeSelectionRuleGrid to AbstractGridView.
     */
    static class View extends AbstractGridView<MediaTypeSelectionRule, Integer, MediaTypeSelectionRuleGrid> {

        @Inject
        public View(MediaTypeSelectionRuleGrid grid) {
            super(grid);
        }
    }

    @Inject
    public MediaTypeSelectionRuleGridPresenter(EventBus eventBus, View view,
                                               ResourceDelegate<MediaTypeSelectionRuleResource> resourceDelegate,
                                               MediaTypeSelectionRuleProperties properties) {
        // The properties passed here are what the loader override later casts back, so the type
        // given must stay MediaTypeSelectionRuleProperties.
        super(eventBus, view, MediaTypeSelectionRule.class, resourceDelegate, properties);
    }

    /**
     * Called from the base constructor, where propertyAccess and resourceDelegate are already set
     * (and this class's own fields are not).
     */
    @Override
    protected RestPagingLoader<MediaTypeSelectionRule, Integer, MediaTypeSelectionRuleResource> createRestPagingLoader() {
        // Only the default sort field is overridden; the default direction is whatever
        // RestPagingLoader itself returns.
        return new RestPagingLoader<MediaTypeSelectionRule, Integer, MediaTypeSelectionRuleResource>(
                new RestProxy<MediaTypeSelectionRule, Integer, MediaTypeSelectionRuleResource>(resourceDelegate)) {
            @Override
            protected String getDefaultSortField() {
                // The cast holds because the constructor always passes
                // MediaTypeSelectionRuleProperties to the base. getPath yields the property path
                // string used as the sort field.
                return ((MediaTypeSelectionRuleProperties) propertyAccess).priority().getPath();
            }
        };
    }
}
