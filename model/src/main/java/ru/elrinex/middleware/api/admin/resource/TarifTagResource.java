/*
 * Admin REST interface for tariff tags: inherits the AbstractCrudResource operations keyed by
 * Integer id, mounted at /tarif_tag.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.TarifTag;

@Path(TarifTagResource.PATH)
public interface TarifTagResource extends AbstractCrudResource<TarifTag, Integer> {

    String PATH = AdminApiPaths.ROOT + "/tarif_tag";
}
