/*
 * Ties the generic editor presenter to age groups with Integer ids. Guice injects the view, REST
 * delegate and properties, and the base class handles the editing and saving.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.age_group;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.AgeGroupProperties;
import ru.elrinex.middleware.api.admin.resource.AgeGroupResource;
import ru.elrinex.middleware.model.AgeGroup;

public class AgeGroupEditorPresenter extends AbstractEditorPresenter<AgeGroup, Integer, AgeGroupResource> {

    @Inject
    public AgeGroupEditorPresenter(EventBus eventBus, AgeGroupEditorView view, ResourceDelegate<AgeGroupResource> resourceDelegate,
                               AgeGroupProperties properties) {
        // Nothing is overridden; the class literal is the only input that is not injected.
        super(eventBus, view, AgeGroup.class, resourceDelegate, properties);
    }
}
