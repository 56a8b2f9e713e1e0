/*
 * Admin REST interface for EPG sources that adds import control to the inherited CRUD operations.
 * A client can read the supported type names and the import status of all sources or of one. It
 * can also start or stop the import of a single source. The sub-paths are relative, so JAX-RS
 * joins each to PATH.
 */
package ru.elrinex.middleware.api.admin.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.dto.EpgSourceImportStatus;
import ru.elrinex.middleware.model.EpgSource;

@Path(EpgSourceResource.PATH)
public interface EpgSourceResource extends AbstractCrudResource<EpgSource, Integer> {

    String PATH = AdminApiPaths.ROOT + "/epg_source";
    String TYPES = "/types";
    String STATUS = "/status";
    /**
     * The {id} segment binds to the id path parameter, so GET PATH/5/status asks for source 5.
     */
    String SOURCE_STATUS = "/{id}/status";
    String START = "/{id}/start";
    String STOP = "/{id}/stop";

    /**
     * Names of the supported EPG source types.
     */
    @GET
    @Path(TYPES)
    List<String> getAllSupportedTypes();

    @GET
    @Path(STATUS)
    List<EpgSourceImportStatus> getAllSourcesStatus();

    @GET
    @Path(SOURCE_STATUS)
    EpgSourceImportStatus getSourceStatus(@PathParam("id") Integer id);

    /**
     * Starting is a GET with an optional force query parameter, which arrives as null when the
     * client leaves it out.
     */
    @GET
    @Path(START)
    void startImport(@PathParam("id") Integer id, @QueryParam("force") Boolean force);

    @GET
    @Path(STOP)
    void stopImport(@PathParam("id") Integer id);
}
