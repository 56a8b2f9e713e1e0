package ru.elrinex.middleware.api.admin.resource.vod;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.vod.Person;

@Path(PersonResource.PATH)
public interface PersonResource extends AbstractCrudResource<Person, Integer> {

    String PATH = AdminApiPaths.ROOT + "/person";
}
