/*
 * Admin REST interface for VOD content, adding a prefill lookup to the inherited CRUD operations.
 * The editor calls getImportData and places the returned content into its form. It then saves
 * through the CRUD operations.
 */
package ru.elrinex.middleware.api.admin.resource.vod;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.vod.VodContent;

/**
 * VOD content (films and series with their seasons, episodes, items and people), and the import
 * of a content's data from TMDB by its IMDb id.
 */
@Path(VodContentResource.PATH)
public interface VodContentResource extends AbstractCrudResource<VodContent, Integer> {

    String PATH = AdminApiPaths.ROOT + "/vod_content";
    /**
     * The external id travels in the path, while the id of the content being edited travels as the
     * optional id query parameter, so GET PATH/import/X?id=4 asks for X on behalf of content 4.
     */
    String IMPORT_DATA = "/import/{imdb_id}";

    /**
     * The content as TMDB has it, for the editor of the content with the given id (null for new
     * content) to take into its form: its id, the IMDb and TMDB ids, name, original name,
     * description, year, duration, the poster as a stored image and the people as links to
     * persons and roles. 404 when TMDB has no film or series with that IMDb id, 503 while the
     * TMDB_API_KEY setting is empty.
     */
    @GET
    @Path(IMPORT_DATA)
    VodContent getImportData(@QueryParam("id") Integer id, @PathParam("imdb_id") String imdbId);
}
