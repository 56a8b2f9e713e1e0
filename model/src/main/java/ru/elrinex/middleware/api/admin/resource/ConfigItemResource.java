/*
 * Admin REST interface for configuration settings, outside the CRUD pattern. One path serves both
 * reading with GET and saving with POST. A save answers the complete allowed list as stored, so
 * the client can replace what it shows.
 */
package ru.elrinex.middleware.api.admin.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

import ru.elrinex.middleware.api.admin.dto.ConfigItemDto;

/**
 * The configuration settings an admin may see and change.
 */
@Path(ConfigItemResource.PATH)
public interface ConfigItemResource {

    String PATH = AdminApiPaths.ROOT + "/config_item";
    /**
     * Relative to PATH, giving AdminApiPaths.ROOT + "/config_item/allowed".
     */
    String ALLOWED = "/allowed";

    @GET
    @Path(ALLOWED)
    List<ConfigItemDto> getAllowed();

    /**
     * Stores the given values and answers all allowed settings as stored.
     */
    @POST
    @Path(ALLOWED)
    List<ConfigItemDto> saveAllowed(List<ConfigItemDto> configItems);
}
