/*
 * Connects the provider editor view to the Provider REST resource through the
 * AbstractEditorPresenter base. It hands the view what its logo field needs: an image resource
 * delegate and the server path from RestParams. On save, it copies the logo out of the view before
 * the base class saves the entity.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.provider;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ProviderProperties;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.api.admin.resource.ImageResource;
import ru.elrinex.middleware.api.admin.resource.ProviderResource;
import ru.elrinex.middleware.model.Provider;

public class ProviderEditorPresenter extends AbstractEditorPresenter<Provider, Integer, ProviderResource> {
	private ProviderEditorView view; 

	@Inject
	public ProviderEditorPresenter(EventBus eventBus, ProviderEditorView view, ResourceDelegate<ImageResource> imageResourceDelegate,
		ResourceDelegate<ProviderResource> resourceDelegate, ProviderProperties properties, RestParams restParams) {
		super(eventBus, view, Provider.class, resourceDelegate, properties);
		this.view = view;
		this.view.setImageResourceDelegate(imageResourceDelegate);
		this.view.setServerHost(restParams.getPath());
	}
	
	@Override
	public void saveEntity(Provider entity) {
		// The view's logo widget holds an ImageEntity, which getLogo converts to the entity's
		// Image, or null if none is set. This must happen before super.saveEntity so the saved
		// entity carries that logo.
		entity.setLogo(view.getLogo());
		super.saveEntity(entity);
	}
}
