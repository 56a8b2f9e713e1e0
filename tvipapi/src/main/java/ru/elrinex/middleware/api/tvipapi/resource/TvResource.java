/*
 * Declares the JAX-RS contract for the channel list and the program guide. It covers a full day's
 * guide for one channel and short guides chosen either by channel id or by a channel-set hash.
 * Path segment names and query keys are constants shared by the annotations. Each guide method
 * sets extended to true when that key is missing.
 */
package ru.elrinex.middleware.api.tvipapi.resource;

import java.util.List;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.tv.ChannelsResponse;
import ru.elrinex.middleware.api.tvipapi.response.tv.EpgResponse;
import ru.elrinex.middleware.api.tvipapi.response.tv.ShortEpgResponse;

/**
 * This service implements all contracts related to channels and epg.
 */
@Path("")
public interface TvResource {

    /**
     * Path and query parameter constants
     */
    String CHANNEL_ID_PATH_PARAM = "channelId";
    /**
     * These names must equal the braced names in the path templates below, for example channelId
     * in EPG_CHANNEL_PATH.
     */
    String CHANNEL_HASH_PATH_PARAM = "channelsHash";
    String DATE_PATH_PARAM = "dateString";

    String CHANNEL_IDS_PARAM = "channel_ids";
    String BASE_TIME_PARAM = "base_time";
    String OFFSET_PARAM = "offset";
    String COUNT_PARAM = "count";
    String EXTENDED_PARAM = "extended";
    /**
     * Returns channels list.
     */
    String CHANNELS_PATH = "/json/channels.json";

    @GET
    @Path(CHANNELS_PATH)
    TvipApiResponseContainer<ChannelsResponse> channels();

    /**
     * Returns epg for specified channel for specified day.
     */
    String EPG_CHANNEL_PATH = "/json/epg/{channelId}/{dateString}.json";

    /**
     * For /json/epg/12/abc.json, channelId is 12 and dateString is abc; a non-numeric channel
     * segment fails conversion to int, and JAX-RS reports that as not found.
     */
    @GET
    @Path(EPG_CHANNEL_PATH)
    TvipApiResponseContainer<EpgResponse> epg(@PathParam(CHANNEL_ID_PATH_PARAM) int channelId,
                                                       @PathParam(DATE_PATH_PARAM) String dateString,
                                                       @QueryParam(EXTENDED_PARAM) @DefaultValue("true") Boolean extended);

    /**
     * Returns short epg for specified channel.
     */
    String SHORT_EPG_CHANNEL_PATH = "/json/short_epg/{channelId}/epg.json";

    /**
     * count and offset are boxed, so they are null when omitted, and extended is parsed by
     * Boolean.valueOf, so any value other than true, ignoring case, becomes false.
     */
    @GET
    @Path(SHORT_EPG_CHANNEL_PATH)
    TvipApiResponseContainer<ShortEpgResponse> shortEpgByChannel(@PathParam(CHANNEL_ID_PATH_PARAM) int channelId,
                                                                         @QueryParam(COUNT_PARAM) Integer count,
                                                                         @QueryParam(OFFSET_PARAM) Integer offset,
                                                                         @QueryParam(EXTENDED_PARAM) @DefaultValue("true") Boolean extended);

    /**
     * Returns short epg for the channels identified by the given hash.
     */
    String SHORT_EPG_PATH = "/json/short_epg/{channelsHash}.json";

    /**
     * Segment count keeps this apart from the per-channel short guide: /json/short_epg/abc.json
     * matches here, while /json/short_epg/5/epg.json has an extra segment and goes to
     * shortEpgByChannel. Repeated channel_ids keys fill channelIds.
     */
    @GET
    @Path(SHORT_EPG_PATH)
    TvipApiResponseContainer<ShortEpgResponse> shortEpgByHash(@PathParam(CHANNEL_HASH_PATH_PARAM) String hash,
                                                                     @QueryParam(CHANNEL_IDS_PARAM) List<Integer> channelIds,
                                                                     @QueryParam(BASE_TIME_PARAM) Long baseTime,
                                                                     @QueryParam(COUNT_PARAM) Integer count,
                                                                     @QueryParam(OFFSET_PARAM) Integer offset,
                                                                     @QueryParam(EXTENDED_PARAM) @DefaultValue("true") Boolean extended);

}
