/*
 * Implements the media facade by handling each channel in one of two modes. When the channel
 * carries its own URL, media entries are skipped, and the direct URL, the channel's DVR server and
 * its own depth are used. Otherwise the channel's media list is loaded from the repository and
 * handed to MediaService, which picks the best media, URL pattern or archive interval. Cached
 * channel DTOs from EntityCacheStorage are loaded again as Channel entities whenever a DVR server,
 * token or depth is needed. URLs sent to devices go through getTokenProtectedURL, and preview URLs
 * are built from the live URL.
 */
package ru.elrinex.middleware.services.media;

import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.providerapi.dto.ChannelDto;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.model.CasConfig;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.model.dvrserver.DvrServer;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.repository.CasConfigRepository;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.media.MediaRepository;
import ru.elrinex.middleware.services.cas.StreamingAuthService;
import ru.elrinex.middleware.services.media.validator.ValidationResult;
import ru.elrinex.middleware.services.provider.ProviderMatch;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.EpgMergeDepthMode;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.PreviewDto;

@Service
public class MediaFacadeImpl implements MediaFacade {

    private final Logger logger = LogManager.getLogger(MediaFacadeImpl.class);

    /**
     * Supplies the time-shift extra offset and the default EPG depth date.
     */
    private final ConfigurationService configurationService;
    /**
     * Supplies start-of-day dates, optionally shifted by an interval.
     */
    private final DateProvider dateProvider;

    private final MediaService mediaService;
    private final StreamingAuthService streamingAuthService;

    private final CasConfigRepository casConfigRepository;
    private final ChannelRepository channelRepository;
    private final MediaRepository mediaRepository;

    /**
     * Holds the ChannelCachedDto snapshots that both filterWithMedia overloads look up by channel
     * id.
     */
    private final EntityCacheStorage entityCacheStorage;

    public MediaFacadeImpl(
            ConfigurationService configurationService,
            DateProvider dateProvider,
            MediaService mediaService,
            StreamingAuthService streamingAuthService,
            CasConfigRepository casConfigRepository,
            ChannelRepository channelRepository,
            MediaRepository mediaRepository,
            EntityCacheStorage entityCacheStorage
    ) {
        this.configurationService = configurationService;
        this.dateProvider = dateProvider;

        this.mediaService = mediaService;
        this.streamingAuthService = streamingAuthService;

        this.casConfigRepository = casConfigRepository;
        this.channelRepository = channelRepository;
        this.mediaRepository = mediaRepository;

        this.entityCacheStorage = entityCacheStorage;
    }

    @Override
    public ValidationResult validate(Media media) {
        // MediaService does the checking, and every result is logged at warn level, whether it
        // passed or not.
        ValidationResult validationResult = mediaService.validate(media);
        logger.warn("Validation of {} : {} ", media, validationResult);
        return validationResult;
    }

    /**
     * Provider API variant: it fills only time_shift_depth and changes the given DTO in place
     * before returning it.
     */
    @Override
    public ChannelDto filterWithMedia(ChannelDto channelDto) {
        ChannelCachedDto cachedChannel = entityCacheStorage.getChannel(channelDto.id);
        // A null cached channel gives a null depth, because getTimeShiftDepth then reaches neither
        // branch.
        channelDto.time_shift_depth = getTimeShiftDepth(cachedChannel);
        return channelDto;
    }

    @Override
    public ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto filterWithMedia(ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto channelDto,
            Device device, ProviderMatch providerMatch) {
        ChannelCachedDto cachedChannel = entityCacheStorage.getChannel(channelDto.id);

        // The live URL is null when the cached channel is null or a media-managed channel has no
        // media.
        channelDto.url = getLiveUrl(cachedChannel, device, providerMatch);
        channelDto.tshift_base_url = getTimeShiftUrlPattern(cachedChannel, device, providerMatch);
        // Depth is set only when a time-shift URL exists; otherwise tshift_depth keeps the value
        // the DTO already had.
        if (StringUtils.isNotEmpty(channelDto.tshift_base_url)) {
            channelDto.tshift_depth = getTimeShiftDepth(cachedChannel);
        }

        // Null for devices whose type lacks MP4 support and for channels with a direct URL.
        PreviewDto previewDto = getPreview(cachedChannel, device, providerMatch);
        channelDto.preview = previewDto;
        // preview_url is left as it was when no preview URL could be built, for example when the
        // live URL was null.
        if (previewDto != null && previewDto.url != null) {
            channelDto.preview_url = previewDto.url;
        }

        return channelDto;
    }

    /**
     * The direct URL is returned without a token. Otherwise the preferred media types are tried in
     * order, and the URL is built from the first type for which MediaService finds a best LIVE
     * media.
     */
    @Override
    public String getLiveUrl(Channel channel) {
        if (channel == null) {
            return null;
        }

        if (isMediaDisabled(channel)) {
            return channel.getUrl();
        }

        CasConfig casConfig = channel.getCasConfig();
        List<Media> mediaList = mediaRepository.findAllByChannelId(channel.getId());
        List<MediaServer.MediaType> preferredMediaTypes = mediaService.getPreferredMediaTypes(mediaList,
                Media.Purpose.LIVE,
                casConfig
        );
        Media liveMedia = null;
        MediaServer.MediaType actualPreferredMediaType = null;
        // The first type that yields a media wins and later types are not tried; if every type
        // yields null, the method returns null.
        for (MediaServer.MediaType preferredMediaType : preferredMediaTypes) {
            Media currentLiveMedia = mediaService.getBestMedia(
                    mediaList,
                    preferredMediaType,
                    Media.Purpose.LIVE,
                    casConfig
            );
            if (currentLiveMedia != null) {
                liveMedia = currentLiveMedia;
                actualPreferredMediaType = preferredMediaType;
                break;
            }
        }

        if (liveMedia != null) {
            MediaServer liveMediaServer = liveMedia.getMediaServer();
            // The media's own server formats the URL for the type that matched.
            return liveMediaServer.getLiveUrl(liveMedia, actualPreferredMediaType);
        }

        return null;
    }

    /**
     * Device-facing variant: unlike the Channel overload, it runs both the direct URL and the
     * media URL through token protection, and it returns null for a media-managed channel with no
     * media.
     */
    @Override
    public String getLiveUrl(ChannelCachedDto cachedChannel, Device device, ProviderMatch providerMatch) {
        if (cachedChannel == null) {
            return null;
        }

        if (isMediaDisabled(cachedChannel)) {
            return getTokenProtectedURL(cachedChannel.getUrl(), device, cachedChannel);
        }

        List<Media> mediaList = mediaRepository.findAllByChannelId(cachedChannel.getId());
        if (mediaList == null || mediaList.isEmpty()) {
            return null;
        }

        // A missing CAS config id and an id not found in the repository both pass null to
        // MediaService.
        Optional<CasConfig> casConfig = Optional.empty();
        Integer casConfigId = cachedChannel.getCasConfigId();
        if (casConfigId != null) {
            casConfig = casConfigRepository.findById(casConfigId);
        }

        // The token step loads the Channel again, so a channel missing from the repository yields
        // null even when a media URL was found.
        return getTokenProtectedURL(
                mediaService.getBestMediaUrlForLive(mediaList, casConfig.orElse(null), device, providerMatch), device, cachedChannel);
    }

    @Override
    @Transactional
    public Date getEarlyDateForChannel(Channel channel) {
        // Subtracted below with the depth, so the merge starts that much earlier still.
        // With depth 3600 and offset 600, the interval passed is -4200 seconds.
        int extraOffset = configurationService.getTimeShiftExtraOffset();

        // For a direct-URL channel, the channel's own depth comes first, then its DVR server's
        // default, then the global default EPG depth date, which is used without extraOffset.
        if (isMediaDisabled(channel)) {
            Integer channelTimeShift = channel.getTimeShiftDepth();
            DvrServer dvrServer = channel.getDvrServer();
            Date earlyDate;
            if (channelTimeShift != null) {
                // With a depth of 86400 and an offset of 0, this gives the start of today minus
                // one day.
                earlyDate = dateProvider.getStartOfDayNowWithInterval(-channelTimeShift.intValue() - extraOffset, ChronoUnit.SECONDS);
            } else if (dvrServer != null && dvrServer.getDefaultTimeShiftDepthSeconds() != null) {
                earlyDate = dateProvider.getStartOfDayNowWithInterval(-dvrServer.getDefaultTimeShiftDepthSeconds() - extraOffset, ChronoUnit.SECONDS);
            } else {
                earlyDate = configurationService.getChannelEpgDefaultDepthDate();
            }

            return earlyDate;
        }

        // For a media-managed channel, MediaService derives the depth in seconds from its media
        // list.
        List<Media> mediaList = mediaRepository.findAllByChannelId(channel.getId());

        return dateProvider.getStartOfDayNowWithInterval(-mediaService.getEarlyIntervalForChannel(channel, mediaList).intValue() - extraOffset, ChronoUnit.SECONDS);
    }

    @Override
    public Date getResultMergeStartDate(EpgSource epgSource, Channel channel) {
        // epgSource is dereferenced, so it must be non-null; only its mode is used.
        return getResultMergeStartDate(epgSource.getEpgMergeDepthMode(), channel);
    }

    @Override
    public Date getResultMergeStartDate(EpgMergeDepthMode epgMergeDepthMode, Channel channel) {
        // A missing mode behaves as FROM_TODAY, so the merge starts at the start of yesterday.
        if (epgMergeDepthMode == null) {
            epgMergeDepthMode = EpgMergeDepthMode.FROM_TODAY;
        }

        Date resultMergeStartDate = null;
        switch (epgMergeDepthMode) {
            case FROM_CHANNEL_ARCHIVE_DEPTH:
                resultMergeStartDate = getEarlyDateForChannel(channel);
                break;
            case FROM_TODAY:
                resultMergeStartDate = dateProvider.getStartOfDayYesterday();
                break;
            case FROM_DEFAULT_EPG_DEPTH:
                resultMergeStartDate = configurationService.getChannelEpgDefaultDepthDate();
                break;
            // Any mode not listed above leaves the start date null.
            default:
                break;
        }

        return resultMergeStartDate;
    }

    /**
     * Returns the archive depth in seconds for a cached channel, loading the Channel entity again.
     * Direct-URL channels need a DVR server to have any depth, and their own depth overrides the
     * server default. Media-managed channels get the interval MediaService computes, without the
     * extra offset used for EPG dates. A null cached channel, or one missing from the repository,
     * gives null.
     */
    private Integer getTimeShiftDepth(ChannelCachedDto cachedChannel) {
        if (isMediaDisabled(cachedChannel)) {
            Optional<Channel> maybeChannel = channelRepository.findById(cachedChannel.getId());
            if (maybeChannel.isEmpty()) {
                return null;
            }

            Channel channel = maybeChannel.get();
            DvrServer channelDvrServer = channel.getDvrServer();
            // Without a DVR server there is no depth, even if the channel has its own depth set.
            if (channelDvrServer == null) {
                return null;
            }

            Integer timeShiftDepth = channel.getTimeShiftDepth();
            if (timeShiftDepth == null) {
                // The server default may itself be null, and then null is returned.
                timeShiftDepth = channelDvrServer.getDefaultTimeShiftDepthSeconds();
            }
            return timeShiftDepth;
        }

        if (cachedChannel != null) {
            Integer cachedChannelId = cachedChannel.getId();
            Optional<Channel> maybeChannel = channelRepository.findById(cachedChannelId);
            if (maybeChannel.isEmpty()) {
                return null;
            }

            Channel channel = maybeChannel.get();
            List<Media> mediaList = mediaRepository.findAllByChannelId(cachedChannelId);
            return mediaService.getEarlyIntervalForChannel(channel, mediaList);
        }

        return null;
    }

    /**
     * Builds the token-protected time-shift URL pattern. Direct-URL channels take it from their
     * DVR server; others ask MediaService for the best DVR pattern.
     */
    private String getTimeShiftUrlPattern(ChannelCachedDto cachedChannel, Device device, ProviderMatch providerMatch) {
        if (isMediaDisabled(cachedChannel)) {
            Optional<Channel> maybeChannel = channelRepository.findById(cachedChannel.getId());
            if (maybeChannel.isEmpty()) {
                return null;
            }

            Channel channel = maybeChannel.get();

            if (channel.getDvrServer() == null) {
                return null;
            }
            // The Channel already loaded is passed to the token step, so it is not looked up a
            // second time.
            return getTokenProtectedURL(channel.getDvrServer().getTimeshiftUrl(channel), device, channel);
        }

        List<Media> mediaList = mediaRepository.findAllByChannelId(cachedChannel.getId());
        if (mediaList == null || mediaList.isEmpty()) {
            return null;
        }

        Optional<CasConfig> timeShiftCasConfig = Optional.empty();
        // Time-shift access uses its own CAS config id, separate from the live one that getLiveUrl
        // uses.
        Integer timeShiftCasConfigId = cachedChannel.getTimeShiftCasConfigId();
        if (timeShiftCasConfigId != null) {
            timeShiftCasConfig = casConfigRepository.findById(timeShiftCasConfigId);
        }

        return getTokenProtectedURL(
                mediaService.getBestMediaUrlPatternForDvr(mediaList, timeShiftCasConfig.orElse(null), device, providerMatch), device, cachedChannel);
    }

    private PreviewDto getPreview(ChannelCachedDto cachedChannel, Device device, ProviderMatch providerMatch) {
        DeviceType deviceType = device.getDeviceType();
        // device and its type are dereferenced here, so both must be non-null.
        if (!deviceType.isMpFourEnabled()) {
            return null;
        }

        if (isMediaDisabled(cachedChannel)) {
            return null;
        }

        PreviewDto previewDto = new PreviewDto();
        // Reuses the token-protected live URL and swaps its last path segment for the preview
        // resource; the ${s} placeholder is kept as literal text.
        previewDto.url = addQueryArgument(getLiveUrl(cachedChannel, device, providerMatch), "/preview.mp4?timestamp=${s}", true);

        return previewDto;
    }

    /**
     * A non-empty direct URL means media entries are bypassed; a null channel counts as
     * media-managed.
     */
    private boolean isMediaDisabled(ChannelCachedDto cachedChannel) {
        return cachedChannel != null && StringUtils.isNotEmpty(cachedChannel.getUrl());
    }

    private boolean isMediaDisabled(Channel channel) {
        return channel != null && StringUtils.isNotEmpty(channel.getUrl());
    }

    /**
     * Loads the cached DTO as its Channel entity first; a channel missing from the repository
     * yields null even for a non-null url.
     */
    private String getTokenProtectedURL(String url, Device device, ChannelCachedDto channel) {
        Optional<Channel> maybeChannel = channelRepository.findById(channel.getId());
        if (maybeChannel.isEmpty()) {
            return null;
        }

        return getTokenProtectedURL(url, device, maybeChannel.get());
    }

    private String getTokenProtectedURL(String url, Device device, Channel channel) {
        if (url == null) {
            return null;
        }

        // A token query argument is added only when both the device's provider and the channel
        // enable this auth; it is generated from the channel's text name and the device.
        if (device.getProvider().isFlussonicAuthEnabled() && channel.isFlussonicAuthEnabled()) {
            return addQueryArgument(url, "token=" + streamingAuthService.generateToken(channel.getTextName(), device), false);
        }
        return url;
    }

    // With replaceResourceName the last path segment is replaced by queryArgument,
    // otherwise queryArgument is appended to the query string.
    private String addQueryArgument(String url, String queryArgument, boolean replaceResourceName) {
        if (url == null) {
            return null;
        }
        if (replaceResourceName) {
            if (url.contains("?")) {
                String[] uriParts = StringUtils.split(url, "?");
                String baseUrl = uriParts[0];
                String pathInfo = uriParts[1];
                // With a query, /ch/index.m3u8?a=1 plus /preview.mp4?timestamp=${s} gives
                // /ch/preview.mp4?timestamp=${s}&a=1, so the old query follows the new one.
                return baseUrl.substring(0, baseUrl.lastIndexOf("/")) + queryArgument + "&" + pathInfo;
            } else {
                // Without a query, /ch/index.m3u8 gives /ch/preview.mp4?timestamp=${s}.
                return url.substring(0, url.lastIndexOf("/")) + queryArgument;
            }
        } else {
            // In append mode, a URL that already has a query gets & before the argument; otherwise
            // it gets ?. For example, /ch/index.m3u8 with token=abc gives
            // /ch/index.m3u8?token=abc.
            if (url.contains("?")) {
                return url + "&" + queryArgument;
            } else {
                return url + "?" + queryArgument;
            }
        }
    }
}
