/*
 * Connects the person role editor view to the generic editor presenter for PersonRole with Integer
 * ids, passing its REST resource delegate and grid property access. Nothing is overridden, so
 * loading, saving and window handling all come from the base class.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.person_role;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonRoleProperties;
import ru.elrinex.middleware.api.admin.resource.vod.PersonRoleResource;
import ru.elrinex.middleware.model.vod.PersonRole;

public class PersonRoleEditorPresenter extends AbstractEditorPresenter<PersonRole, Integer, PersonRoleResource> {

    @Inject
    public PersonRoleEditorPresenter(EventBus eventBus, PersonRoleEditorView view,
                                     ResourceDelegate<PersonRoleResource> resourceDelegate,
                                     PersonRoleProperties properties) {
        super(eventBus, view, PersonRole.class, resourceDelegate, properties);
    }
}
