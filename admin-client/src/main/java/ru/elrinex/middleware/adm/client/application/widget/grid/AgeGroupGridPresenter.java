/*
 * Grid presenter for age groups. It only binds AgeGroupGrid, AgeGroupProperties and the age group
 * REST resource to AbstractGridPresenter, with AgeGroupEditorPresenter as the editor type, and
 * adds nothing of its own.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.AgeGroupGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.age_group.AgeGroupEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.AgeGroupProperties;
import ru.elrinex.middleware.api.admin.resource.AgeGroupResource;
import ru.elrinex.middleware.model.AgeGroup;

public class AgeGroupGridPresenter extends AbstractGridPresenter<AgeGroup, Integer, AgeGroupResource, AgeGroupEditorPresenter> {

    /**
     * Wraps the injected AgeGroupGrid in the generic grid view that the presenter constructor
     * receives by injection.
     */
    static class View extends AbstractGridView<AgeGroup, Integer, AgeGroupGrid> {

        @Inject
        public View(AgeGroupGrid grid) {
            super(grid);
        }
    }

    @Inject
    public AgeGroupGridPresenter(EventBus eventBus, View view, ResourceDelegate<AgeGroupResource> resourceDelegate,
                             AgeGroupProperties properties) {
        // AgeGroup.class tells the base which entity type the grid lists.
        super(eventBus, view, AgeGroup.class, resourceDelegate, properties);
    }
}
