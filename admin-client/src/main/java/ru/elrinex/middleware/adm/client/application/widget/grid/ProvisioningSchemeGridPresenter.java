/*
 * Binds ProvisioningScheme rows, keyed by Integer ids, to the generic grid presenter, which
 * supplies all grid behaviour from the REST delegate, property access and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.ProvisioningSchemeGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.provisioning.ProvisioningSchemeEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.provisioning.ProvisioningSchemeProperties;
import ru.elrinex.middleware.api.admin.resource.provisioning.ProvisioningSchemeResource;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * The type parameters tie the grid to the provisioning scheme resource and to its editor
 * presenter, so the base class can load rows and open that editor.
 */
public class ProvisioningSchemeGridPresenter extends AbstractGridPresenter<ProvisioningScheme, Integer,
        ProvisioningSchemeResource, ProvisioningSchemeEditorPresenter> {

    /**
     * Passes the injected ProvisioningSchemeGrid to the generic view unchanged; add and delete
     * keep their base state.
     */
    static class View extends AbstractGridView<ProvisioningScheme, Integer, ProvisioningSchemeGrid> {

        @Inject
        public View(ProvisioningSchemeGrid grid) {
            super(grid);
        }
    }

    /**
     * Arguments from the injector go unchanged to the base constructor.
     */
    @Inject
    public ProvisioningSchemeGridPresenter(EventBus eventBus, View view,
                                           ResourceDelegate<ProvisioningSchemeResource> resourceDelegate,
                                           ProvisioningSchemeProperties properties) {
        super(eventBus, view, ProvisioningScheme.class, resourceDelegate, properties);
    }
}
