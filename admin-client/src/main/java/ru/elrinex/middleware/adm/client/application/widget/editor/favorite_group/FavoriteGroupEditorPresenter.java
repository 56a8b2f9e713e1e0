/*
 * Connects favorite groups to the shared editor presenter. The view, the FavoriteGroup class, the
 * REST resource delegate and the grid properties are handed to AbstractEditorPresenter, and all
 * editing behaviour comes from that class.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.favorite_group;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.FavoriteGroupProperties;
import ru.elrinex.middleware.api.admin.resource.FavoriteGroupResource;
import ru.elrinex.middleware.model.FavoriteGroup;

public class FavoriteGroupEditorPresenter extends AbstractEditorPresenter<FavoriteGroup, Integer, FavoriteGroupResource> {

    /**
     * Injected; the class literal tells the base presenter which entity type it works with.
     */
    @Inject
    public FavoriteGroupEditorPresenter(EventBus eventBus, FavoriteGroupEditorView view, ResourceDelegate<FavoriteGroupResource> resourceDelegate,
                               FavoriteGroupProperties properties) {
        super(eventBus, view, FavoriteGroup.class, resourceDelegate, properties);
    }
}
