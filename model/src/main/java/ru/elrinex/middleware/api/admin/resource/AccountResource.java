/*
 * Declares the JAX-RS contract for account endpoints under the admin REST root, reusing the
 * generic CRUD resource keyed by Integer ids. It adds two calls: a GET that returns the default
 * device limit for one account as text, and a POST that saves an account together with a password
 * taken from a DTO.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.dto.AccountDto;
import ru.elrinex.middleware.model.Account;

@Path(AccountResource.PATH)
public interface AccountResource extends AbstractCrudResource<Account, Integer> {

    /**
     * Resolves to "/admin/rest/account"; the subpaths below are appended to it.
     */
    String PATH = AdminApiPaths.ROOT + "/account";
    String SAVE_PASSWORD = "/password";

    @GET
    @Path(AccountResource.GET_DEFAULT_DEVICE_ACCOUNT_LIMIT)
    String getDefaultDeviceCountPerAccountLimit(@PathParam("id") Integer accountId);

    String GET_DEFAULT_DEVICE_ACCOUNT_LIMIT = "/{id}/defaultDeviceAccountLimit";

    @POST
    @Path(SAVE_PASSWORD)
    Account saveWithPassword(AccountDto account);

}
