/*
 * Admin REST interface for right holder contracts: inherits the AbstractCrudResource operations
 * keyed by Integer id, mounted at the admin root plus /right_holder_contract.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.RightHolderContract;

@Path(RightHolderContractResource.PATH)
public interface RightHolderContractResource extends AbstractCrudResource<RightHolderContract, Integer> {

    String PATH = AdminApiPaths.ROOT + "/right_holder_contract";
}
