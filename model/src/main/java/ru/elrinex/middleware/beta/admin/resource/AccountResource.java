/*
 * Declares account endpoints at a fixed beta path, on a CRUD base type with one type parameter
 * that resolves to this package because it is not imported. It repeats the password save and
 * default device limit calls. It also redeclares list to bind paging, sort and filter from the
 * query string, and adds a bulk save.
 */
package ru.elrinex.middleware.beta.admin.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.middleware.api.admin.dto.AccountDto;
import ru.elrinex.middleware.model.Account;

@Path(AccountResource.PATH)
public interface AccountResource extends AbstractCrudResource<Account> {

    /**
     * Hard-coded here, where the other account resource builds its path from AdminApiPaths.ROOT.
     */
    String PATH = "/admin/beta/rest/account";
    String SAVE_PASSWORD = "/password";

    @GET
    @Path(AccountResource.GET_DEFAULT_DEVICE_ACCOUNT_LIMIT)
    String getDefaultDeviceCountPerAccountLimit(@PathParam("id") Integer accountId);

    String GET_DEFAULT_DEVICE_ACCOUNT_LIMIT = "/{id}/defaultDeviceAccountLimit";

    @POST
    @Path(SAVE_PASSWORD)
    Account saveWithPassword(AccountDto account);

    /**
     * Answers GET on the resource root; a repeated sort or filter parameter collects every value
     * into its list, and an absent offset or limit arrives as null.
     */
    @Override
    @GET
    @Path("")
    PagingListResponse<Account> list(@QueryParam("offset") Long offset, @QueryParam("limit") Integer limit,
                                     @QueryParam("sort") List<String> sort,
                                     @QueryParam("filter") List<String> filter);

    /**
     * POST to "/all" takes the request body as a list of accounts and returns a list.
     */
    @POST
    @Path("/all")
    List<Account> saveAll(List<Account> items);

}
