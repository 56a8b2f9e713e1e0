package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.FavoriteGroup;

@Path(FavoriteGroupResource.PATH)
public interface FavoriteGroupResource extends AbstractCrudResource<FavoriteGroup, Integer> {

    String PATH = AdminApiPaths.ROOT + "/favorite_group";
}
