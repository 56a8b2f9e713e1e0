/*
 * Connects the right holder editor view to the generic editor presenter for RightHolder with
 * Integer ids, passing its REST resource delegate and grid property access. No behaviour is added,
 * so every editor action comes from the base class.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.right_holder;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.RightHolderProperties;
import ru.elrinex.middleware.api.admin.resource.RightHolderResource;
import ru.elrinex.middleware.model.RightHolder;

public class RightHolderEditorPresenter extends AbstractEditorPresenter<RightHolder, Integer, RightHolderResource> {

    @Inject
    public RightHolderEditorPresenter(EventBus eventBus, RightHolderEditorView view, ResourceDelegate<RightHolderResource> resourceDelegate,
                               RightHolderProperties properties) {
        super(eventBus, view, RightHolder.class, resourceDelegate, properties);
    }
}
