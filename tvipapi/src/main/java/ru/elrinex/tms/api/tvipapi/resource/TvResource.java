/*
 * Declares JAX-RS GET bindings for the channel list, a channel's EPG for one date, and short EPG
 * lookups either by one channel or by a channels hash with optional ids and a base time. The
 * extended flag defaults to true on each EPG call.
 */
package ru.elrinex.tms.api.tvipapi.resource;

import java.util.List;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.tv.ChannelsResponse;
import ru.elrinex.tms.api.tvipapi.response.tv.EpgResponse;
import ru.elrinex.tms.api.tvipapi.response.tv.ShortEpgResponse;

@Path("")
public interface TvResource {

    /**
     * These values must equal the brace names written literally into the path templates below;
     * renaming one without the matching template breaks the binding.
     */
    String CHANNEL_ID_PATH_PARAM = "channelId";
    String CHANNEL_HASH_PATH_PARAM = "channelsHash";
    String DATE_PATH_PARAM = "dateString";
    String CHANNEL_IDS_PARAM = "channel_ids";
    String BASE_TIME_PARAM = "base_time";
    String OFFSET_PARAM = "offset";
    String COUNT_PARAM = "count";
    String EXTENDED_PARAM = "extended";

    String CHANNELS_NAME        = "channels";
    String CHANNELS_PATH        = "/json/"+CHANNELS_NAME+".json";

    String EPG_CHANNEL_NAME     = "epg";
    /**
     * Yields "/json/epg/{channelId}/{dateString}.json", and the date segment reaches epg as an
     * unparsed String.
     */
    String EPG_CHANNEL_PATH     = "/json/"+EPG_CHANNEL_NAME+"/{channelId}/{dateString}.json";

    String SHORT_EPG_CHANNEL_NAME   = "short_epg_channel";
    String SHORT_EPG_CHANNEL_PATH   = "/json/short_epg/{channelId}/epg.json";

    String SHORT_EPG_NAME       = "short_epg_hash";
    /**
     * The segment count keeps the two short EPG routes apart: "/json/short_epg/5/epg.json" has one
     * segment more than this template, so only the by-channel route matches it.
     */
    String SHORT_EPG_PATH       = "/json/short_epg/{channelsHash}.json";

    @GET
    @Path(CHANNELS_PATH)
    TvipApiResponseContainer<ChannelsResponse> channels();

    @GET
    @Path(EPG_CHANNEL_PATH)
    TvipApiResponseContainer<EpgResponse> epg(@PathParam(CHANNEL_ID_PATH_PARAM) int channelId,
                                              @PathParam(DATE_PATH_PARAM) String date,
                                              @QueryParam(EXTENDED_PARAM) @DefaultValue("true") Boolean extended);

    /**
     * channelId is a primitive int, so it needs a numeric segment; count and offset are null when
     * absent.
     */
    @GET
    @Path(SHORT_EPG_CHANNEL_PATH)
    TvipApiResponseContainer<ShortEpgResponse> shortEpgByChannel(
            @PathParam(CHANNEL_ID_PATH_PARAM) int channelId,
            @QueryParam(COUNT_PARAM) Integer count,
            @QueryParam(OFFSET_PARAM) Integer offset,
            @QueryParam(EXTENDED_PARAM) @DefaultValue("true") Boolean extended);

    /**
     * channel_ids may repeat, so ?channel_ids=1&channel_ids=2 gives [1, 2]; base_time is null when
     * omitted.
     */
    @GET
    @Path(SHORT_EPG_PATH)
    TvipApiResponseContainer<ShortEpgResponse> shortEpgByHash(
            @PathParam(CHANNEL_HASH_PATH_PARAM) String channelsHash,
            @QueryParam(CHANNEL_IDS_PARAM) List<Integer> channelIds,
            @QueryParam(BASE_TIME_PARAM) Long baseTime,
            @QueryParam(COUNT_PARAM) Integer count,
            @QueryParam(OFFSET_PARAM) Integer offset,
            @QueryParam(EXTENDED_PARAM) @DefaultValue("true") Boolean extended);
}
