/*
 * Dual list of FavoriteGroup items. Rows are keyed by properties.key() and labelled by
 * favoriteName, and the resource delegate is handed to RemoteDualListField.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;

import ru.elrinex.gxt.client.ui.form.RemoteDualListField;
import ru.elrinex.middleware.adm.client.data.properties.FavoriteGroupProperties;
import ru.elrinex.middleware.api.admin.resource.FavoriteGroupResource;
import ru.elrinex.middleware.model.FavoriteGroup;

/**
 * Available and assigned FavoriteGroup items, by favoriteName.
 */
public class FavoriteDualListField extends RemoteDualListField<FavoriteGroup, Integer, FavoriteGroupResource> {

    @Inject
    public FavoriteDualListField(FavoriteGroupProperties properties, ResourceDelegate<FavoriteGroupResource> resourceDelegate) {
        // The key provider identifies items, the favoriteName provider gives their text, and the
        // delegate reaches FavoriteGroupResource.
        super(properties.key(), properties.favoriteName(), resourceDelegate);
    }
}
