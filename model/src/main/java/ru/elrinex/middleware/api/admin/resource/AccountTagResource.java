/*
 * Admin REST interface for account tags at AdminApiPaths.ROOT + "/account_tag", taking every
 * operation from AbstractCrudResource with Integer ids.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.AccountTag;

@Path(AccountTagResource.PATH)
public interface AccountTagResource extends AbstractCrudResource<AccountTag, Integer> {

    String PATH = AdminApiPaths.ROOT + "/account_tag";
}
