/*
 * Binds ProvisioningColorScheme rows, keyed by Integer ids, to the generic grid presenter, which
 * supplies all grid behaviour from the REST delegate, property access and editor type given here.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.ui.grid.ProvisioningColorSchemeGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.provisioning_color_scheme.ProvisioningColorSchemeEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.provisioning.ProvisioningColorSchemeProperties;
import ru.elrinex.middleware.api.admin.resource.provisioning.ProvisioningColorSchemeResource;
import ru.elrinex.middleware.model.provisioning.ProvisioningColorScheme;

/**
 * The type parameters tie the grid to the provisioning color scheme resource and to its editor
 * presenter, so the base class can load rows and open that editor.
 */
public class ProvisioningColorSchemeGridPresenter extends AbstractGridPresenter<ProvisioningColorScheme, Integer, ProvisioningColorSchemeResource, ProvisioningColorSchemeEditorPresenter> {

    /**
     * Passes the injected ProvisioningColorSchemeGrid to the generic view unchanged; add and
     * delete keep their base state.
     */
    static class View extends AbstractGridView<ProvisioningColorScheme, Integer, ProvisioningColorSchemeGrid> {

        @Inject
        public View(ProvisioningColorSchemeGrid grid) {
            super(grid);
        }
    }

    /**
     * Injected arguments are forwarded unchanged to the base constructor.
     */
    @Inject
    public ProvisioningColorSchemeGridPresenter(EventBus eventBus, View view, ResourceDelegate<ProvisioningColorSchemeResource> resourceDelegate,
                                                ProvisioningColorSchemeProperties properties) {
        super(eventBus, view, ProvisioningColorScheme.class, resourceDelegate, properties);
    }
}
