/*
 * Admin REST interface for channels. It extends the CRUD operations of AbstractCrudResource with
 * reordering, pending-change checks, availability per recipient, popularity and display-number
 * queries. Channel edits stay pending until applyConfig notifies the devices, and
 * checkConfigChanged reports whether any are pending. The path constants are relative to PATH, and
 * the paged queries take offset, limit and repeated sort and filter query parameters.
 */
package ru.elrinex.middleware.api.admin.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.dto.ChannelsViewStat;
import ru.elrinex.middleware.model.Channel;

@Path(ChannelResource.PATH)
public interface ChannelResource extends AbstractCrudResource<Channel, Integer> {

    String PATH = AdminApiPaths.ROOT + "/channel";
    String GET_DEFAULT_TIME_SHIFT_DEPTH = "/{id}/defaultTimeShiftDepth";
    /**
     * ALL comes from AbstractCrudResource, so the ordered save sits below the collection path.
     */
    String SAVE_ORDERED = ALL + "/ordered";
    String CHECK_CONFIG_DIRTY = "/check_config_dirty";
    String APPLY_CONFIG = "/apply_config";
    /**
     * Starts with "/channel" although PATH already ends in "/channel", so the full path repeats
     * the segment: ROOT + "/channel/channel/{recipient_type}".
     */
    String AVAILABLE_CHANNELS = "/channel/{recipient_type}";
    /**
     * The {size} segment binds to topSize, the number of entries asked for.
     */
    String TOP_POPULAR = "/channels/top/{size}";
    String CHANNEL_NUMBER_GRID = "/channel_number_grid";
    String NEXT_CHANNEL_NUMBER = "/next_channel_number";

    /**
     * The id is taken from the path, and the depth is answered as a String.
     */
    @GET
    @Path(GET_DEFAULT_TIME_SHIFT_DEPTH)
    String getDefaultTimeShiftDepth(@PathParam("id") Integer id);

    /**
     * Renumbers all channels by the displayNumber of the given ones.
     */
    @POST
    @Path(SAVE_ORDERED)
    List<Channel> saveOrderedList(List<Channel> entities);

    /**
     * True while channel changes are not applied yet.
     */
    @GET
    @Path(CHECK_CONFIG_DIRTY)
    Boolean checkConfigChanged();

    /**
     * Notifies the devices of the channel changes.
     */
    @GET
    @Path(APPLY_CONFIG)
    void applyConfig();

    /**
     * A page of the channels available on every device of the recipients (recipient_type account,
     * device, device_type or provider, with their ids).
     */
    @GET
    @Path(AVAILABLE_CHANNELS)
    PagingListResponse<Channel> findAvailableChannels(@PathParam("recipient_type") String recipientType,
                                                      @QueryParam("ids") List<Integer> ids,
                                                      @QueryParam("offset") Long offset,
                                                      @QueryParam("limit") Integer limit,
                                                      @QueryParam("sort") List<String> sort,
                                                      @QueryParam("filter") List<String> filter);

    /**
     * For example a GET of PATH + "/channels/top/10" asks for ten entries.
     */
    @GET
    @Path(TOP_POPULAR)
    List<ChannelsViewStat> getTopPopularChannels(@PathParam("size") Integer topSize);

    /**
     * A page of the display-number cells, free numbers as channels that carry only the number.
     */
    @GET
    @Path(CHANNEL_NUMBER_GRID)
    PagingListResponse<Channel> getChannelDisplayNumberGrid(@QueryParam("offset") Long offset,
                                                            @QueryParam("limit") Integer limit,
                                                            @QueryParam("sort") List<String> sort,
                                                            @QueryParam("filter") List<String> filter);

    /**
     * Takes no parameters; the number is worked out on the server.
     */
    @GET
    @Path(NEXT_CHANNEL_NUMBER)
    Integer getNextChannelNumber();
}
