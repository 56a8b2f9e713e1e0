/*
 * Admin REST interface for admins: CRUD from AbstractCrudResource with Integer ids, plus a POST
 * that saves an admin together with a password.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.POST;
import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.dto.AdminDto;
import ru.elrinex.middleware.model.Admin;

@Path(AdminResource.PATH)
public interface AdminResource extends AbstractCrudResource<Admin, Integer> {

    String PATH = AdminApiPaths.ROOT + "/admin";
    /**
     * Relative to PATH, so the full path is AdminApiPaths.ROOT + "/admin/password".
     */
    String SAVE_PASSWORD = "/password";

    /**
     * Saves the admin, then sets its password when one of at least 4 characters is given.
     */
    @POST
    @Path(SAVE_PASSWORD)
    Admin saveWithPassword(AdminDto admin);
}
