/*
 * Admin REST interface for channel tags. It adds to CRUD a pending-change check and an apply call
 * that notifies the devices. These mirror ChannelResource's two calls, under this resource's own
 * path.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.model.ChannelTag;

@Path(ChannelTagResource.PATH)
public interface ChannelTagResource extends AbstractCrudResource<ChannelTag, Integer> {

    String PATH = AdminApiPaths.ROOT + "/channel_tag";
    /**
     * The same relative strings as in ChannelResource, kept apart only by the different PATH they
     * sit under.
     */
    String CHECK_CONFIG_DIRTY = "/check_config_dirty";
    String APPLY_CONFIG = "/apply_config";

    /**
     * True while tag changes are not applied yet.
     */
    @GET
    @Path(CHECK_CONFIG_DIRTY)
    Boolean checkConfigChanged();

    /**
     * Notifies the devices of the tag changes.
     */
    @GET
    @Path(APPLY_CONFIG)
    void applyConfig();
}
