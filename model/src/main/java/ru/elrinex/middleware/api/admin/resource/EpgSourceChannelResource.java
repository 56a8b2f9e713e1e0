/*
 * Admin REST interface for EPG source channels: inherits the AbstractCrudResource operations keyed
 * by Integer id, mounted at the admin root plus /epg_source_channel.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.EpgSourceChannel;

@Path(EpgSourceChannelResource.PATH)
public interface EpgSourceChannelResource extends AbstractCrudResource<EpgSourceChannel, Integer> {

    String PATH = AdminApiPaths.ROOT + "/epg_source_channel";
}
