/*
 * Ties the colour scheme editor view to the generic editor presenter for ProvisioningColorScheme
 * with Integer ids, its REST resource delegate and its grid property access. It adds no behaviour
 * of its own, so loading, saving and window handling all come from the base class.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.provisioning_color_scheme;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.provisioning.ProvisioningColorSchemeProperties;
import ru.elrinex.middleware.api.admin.resource.provisioning.ProvisioningColorSchemeResource;
import ru.elrinex.middleware.model.provisioning.ProvisioningColorScheme;

public class ProvisioningColorSchemeEditorPresenter extends AbstractEditorPresenter<ProvisioningColorScheme, Integer, ProvisioningColorSchemeResource> {

    @Inject
    public ProvisioningColorSchemeEditorPresenter(EventBus eventBus, ProvisioningColorSchemeEditorView view,
                                                  ResourceDelegate<ProvisioningColorSchemeResource> resourceDelegate,
                                                  ProvisioningColorSchemeProperties properties) {
        // All four collaborators are passed straight through; GIN supplies them through the
        // @Inject constructor.
        super(eventBus, view, ProvisioningColorScheme.class, resourceDelegate, properties);
    }
}
