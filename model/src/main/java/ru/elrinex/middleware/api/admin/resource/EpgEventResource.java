/*
 * Admin REST interface for EPG events: the inherited CRUD operations, keyed by Long rather than
 * Integer, under /epg_event.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.EpgEvent;

@Path(EpgEventResource.PATH)
public interface EpgEventResource extends AbstractCrudResource<EpgEvent, Long> {

    String PATH = AdminApiPaths.ROOT + "/epg_event";
}
