/*
 * Admin REST interface for EPG auto-replace groups: inherits the AbstractCrudResource operations
 * keyed by Integer id, mounted at the admin root plus /epg_auto_replace_group.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.EpgAutoReplaceGroup;

@Path(EpgAutoReplaceGroupResource.PATH)
public interface EpgAutoReplaceGroupResource extends AbstractCrudResource<EpgAutoReplaceGroup, Integer> {

    String PATH = AdminApiPaths.ROOT + "/epg_auto_replace_group";
}
