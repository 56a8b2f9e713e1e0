/*
 * Wraps the shared editor presenter for provisioning schemes. The constructor hands the view the
 * image resource delegate and the server path it needs for its uploads. On save, the three image
 * values held by the view are copied onto the entity before the base save runs.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.provisioning;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.provisioning.ProvisioningSchemeProperties;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.api.admin.resource.ImageResource;
import ru.elrinex.middleware.api.admin.resource.provisioning.ProvisioningSchemeResource;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * Edits one ProvisioningScheme in a popup; the logo, boot logo and banner are uploaded through the
 * image resource, as in the channel editor.
 */
public class ProvisioningSchemeEditorPresenter
        extends AbstractEditorPresenter<ProvisioningScheme, Integer, ProvisioningSchemeResource> {

    /**
     * Kept as the concrete type so that the image getters and setters of this view can be called.
     */
    private final ProvisioningSchemeEditorView view;

    @Inject
    public ProvisioningSchemeEditorPresenter(EventBus eventBus, ProvisioningSchemeEditorView view,
                                             ResourceDelegate<ProvisioningSchemeResource> resourceDelegate,
                                             ProvisioningSchemeProperties properties,
                                             ResourceDelegate<ImageResource> imageResourceDelegate,
                                             RestParams restParams) {
        super(eventBus, view, ProvisioningScheme.class, resourceDelegate, properties);
        this.view = view;
        // The view needs the delegate before it can upload any image, so it is set once at
        // construction.
        view.setImageResourceDelegate(imageResourceDelegate);
        // The path from RestParams is passed to the view as its server host.
        view.setServerHost(restParams.getPath());
    }

    /**
     * Copies the logo, boot logo and banner from the view onto the entity, overwriting whatever
     * the entity held. Only then does the base save run, so the saved scheme carries the view's
     * current images.
     */
    @Override
    public void saveEntity(ProvisioningScheme entity) {
        entity.setLogo(view.getLogo());
        entity.setBootlogo(view.getBootlogo());
        entity.setBanner(view.getBanner());
        super.saveEntity(entity);
    }
}
