/*
 * Grid presenter for VOD person roles, inheriting all its behaviour from AbstractGridPresenter.
 * The base loads PersonRole rows through the PersonRoleResource delegate and opens
 * PersonRoleEditorPresenter to add or edit them.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid.vod;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.vod.PersonRoleGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.vod.person_role.PersonRoleEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonRoleProperties;
import ru.elrinex.middleware.api.admin.resource.vod.PersonRoleResource;
import ru.elrinex.middleware.model.vod.PersonRole;

public class PersonRoleGridPresenter extends AbstractGridPresenter<PersonRole, Integer, PersonRoleResource,
        PersonRoleEditorPresenter> {

    /**
     * Only passes the injected PersonRoleGrid to AbstractGridView, which provides the toolbar.
     */
    static class View extends AbstractGridView<PersonRole, Integer, PersonRoleGrid> {

        @Inject
        public View(PersonRoleGrid grid) {
            super(grid);
        }
    }

    @Inject
    public PersonRoleGridPresenter(EventBus eventBus, View view, ResourceDelegate<PersonRoleResource> resourceDelegate,
                                   PersonRoleProperties properties) {
        // The class, delegate and properties passed here must match the generic arguments of the
        // class declaration.
        super(eventBus, view, PersonRole.class, resourceDelegate, properties);
    }
}
