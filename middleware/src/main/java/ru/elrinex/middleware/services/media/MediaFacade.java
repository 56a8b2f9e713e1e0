/*
 * Declares the channel media operations callers use: checking a media entry, filling two kinds of
 * channel DTO with playback details, finding a live stream URL for a cached or a full channel, and
 * working out the date from which an EPG merge should start.
 */
package ru.elrinex.middleware.services.media;

import java.util.Date;

import ru.elrinex.middleware.api.providerapi.dto.ChannelDto;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.services.media.validator.ValidationResult;
import ru.elrinex.middleware.services.provider.ProviderMatch;
import ru.elrinex.middleware.util.EpgMergeDepthMode;

public interface MediaFacade {
    ValidationResult validate(Media media);

    ChannelDto filterWithMedia(ChannelDto channelDto);

    /**
     * Overload for the tvip response DTO; it also takes the device and provider match because the
     * URLs it fills depend on them.
     */
    ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto filterWithMedia(ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto channelDto,
            Device device, ProviderMatch providerMatch);

    String getLiveUrl(ChannelCachedDto channelCachedDto, Device device, ProviderMatch providerMatch);

    String getLiveUrl(Channel channel);

    Date getEarlyDateForChannel(Channel channel);

    Date getResultMergeStartDate(EpgSource epgSource, Channel channel);

    Date getResultMergeStartDate(EpgMergeDepthMode epgMergeDepthMode, Channel channel);
}
