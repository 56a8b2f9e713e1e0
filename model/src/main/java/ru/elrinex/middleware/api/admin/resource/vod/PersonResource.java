/*
 * Admin REST interface for people in VOD content. It offers the inherited CRUD operations plus a
 * lookup that prefills a person from an external id, so an editor can take the lookup result into
 * its form and then save it through the CRUD operations.
 */
package ru.elrinex.middleware.api.admin.resource.vod;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.vod.Person;

@Path(PersonResource.PATH)
public interface PersonResource extends AbstractCrudResource<Person, Integer> {

    String PATH = AdminApiPaths.ROOT + "/person";
    /**
     * The imdb_id segment binds to getImportData's parameter, so GET PATH/import/X looks up person
     * X.
     */
    String IMPORT_DATA = "/import/{imdb_id}";

    /**
     * The person as TMDB has it, for the person editor to take into its form: the name, the IMDb
     * and TMDB ids and the photo as a stored image. 404 when TMDB has no person with that IMDb
     * id, 503 while the TMDB_API_KEY setting is empty.
     */
    @GET
    @Path(IMPORT_DATA)
    Person getImportData(@PathParam("imdb_id") String imdbId);
}
