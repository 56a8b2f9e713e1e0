/*
 * Admin REST interface for tariffs: the inherited CRUD operations keyed by Integer id, mounted at
 * /tarif.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.Tarif;

@Path(TarifResource.PATH)
public interface TarifResource extends AbstractCrudResource<Tarif, Integer> {

    String PATH = AdminApiPaths.ROOT + "/tarif";
}
