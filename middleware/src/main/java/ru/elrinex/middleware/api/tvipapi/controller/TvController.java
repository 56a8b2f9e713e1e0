/*
 * Serves the TV part of the device API: the channel list, the full EPG for one channel and day,
 * and the short EPG for one channel or for a set of channels. Each handler first reads the calling
 * device and its authorisation flags from remoteDeviceService. It then resolves the device's
 * tariff hash and reads the channels that hash allows from the channel cache, so a device only
 * sees or queries channels its tariffs and free-channel access permit. Results are mapped to DTOs,
 * and image and media URLs are rewritten against the root URL of the current request. Each reply
 * is wrapped in a success or failure container named after the endpoint.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import java.text.ParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiAuthenticationRequiredException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiEpgNotFoundException;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiWrongSyntaxException;
import ru.elrinex.middleware.api.tvipapi.mapper.TvMapper;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiFailedResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiSuccessResponseContainer;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.dto.cached.FavoriteGroupCachedDto;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.cache.ChannelCacheRepository;
import ru.elrinex.middleware.repository.cache.EpgEventCacheRepository;
import ru.elrinex.middleware.repository.cache.FavoriteGroupCacheRepository;
import ru.elrinex.middleware.repository.cache.TariffCacheRepository;
import ru.elrinex.middleware.services.auth.AuthService;
import ru.elrinex.middleware.services.device.DeviceAuthState;
import ru.elrinex.middleware.services.media.MediaFacade;
import ru.elrinex.middleware.services.provider.ProviderMatch;
import ru.elrinex.middleware.services.provider.ProviderResolverService;
import ru.elrinex.middleware.util.DateProvider;
import ru.elrinex.middleware.util.EpgEventProcessor;
import ru.elrinex.middleware.util.FakeEpgHandler;
import ru.elrinex.middleware.util.cache.EntityInMemoryCacheStorage;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;
import ru.elrinex.spring.UrlUtils;
import ru.elrinex.tms.api.tvipapi.resource.TvResource;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.tv.ChannelsResponse;
import ru.elrinex.tms.api.tvipapi.response.tv.EpgResponse;
import ru.elrinex.tms.api.tvipapi.response.tv.ShortEpgResponse;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.EpgEventDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ShortEpgDto;

@RestController
public class TvController extends AbstractTvipApiController implements TvResource {

    /**
     * Static logger shared by all instances; the handlers only log at debug level, except for an
     * error when an EPG date cannot be parsed.
     */
    private static Logger logger = LogManager.getLogger(TvController.class);

    private final TvMapper tvMapper;
    private final DateProvider dateProvider;
    private final ProviderResolverService providerResolverService;
    private final EntityInMemoryCacheStorage entityInMemoryCacheStorage;
    private final ChannelCacheRepository channelCacheRepository;
    private final EpgEventCacheRepository epgEventCacheRepository;
    private final FavoriteGroupCacheRepository favoriteGroupCacheRepository;
    private final TariffCacheRepository tariffCacheRepository;
    /**
     * Database repository, used only in the EPG fallback path to load the Channel entity and find
     * its earliest media date when the cache holds no events.
     */
    private final ChannelRepository channelRepository;
    private final AuthService authService;

    private final MediaFacade mediaFacade;
    /**
     * Used only when EPG continuity restoration is enabled in configuration, on both the found and
     * the empty-fallback EPG responses.
     */
    private final FakeEpgHandler fakeEpgHandler;

    @Autowired
    public TvController (
            TvMapper tvMapper,
            DateProvider dateProvider,
            ProviderResolverService providerResolverService,
            EntityInMemoryCacheStorage entityInMemoryCacheStorage,
            ChannelCacheRepository channelCacheRepository,
            EpgEventCacheRepository epgEventCacheRepository,
            FavoriteGroupCacheRepository favoriteGroupCacheRepository,
            TariffCacheRepository tariffCacheRepository,
            ChannelRepository channelRepository,
            AuthService authService,
            MediaFacade mediaFacade,
            FakeEpgHandler fakeEpgHandler
    ) {
        this.tvMapper = tvMapper;
        this.dateProvider = dateProvider;
        this.providerResolverService = providerResolverService;
        this.authService = authService;
        this.mediaFacade = mediaFacade;
        this.fakeEpgHandler = fakeEpgHandler;

        this.entityInMemoryCacheStorage = entityInMemoryCacheStorage;
        this.channelCacheRepository = channelCacheRepository;
        this.epgEventCacheRepository = epgEventCacheRepository;
        this.favoriteGroupCacheRepository = favoriteGroupCacheRepository;
        this.tariffCacheRepository = tariffCacheRepository;
        this.channelRepository = channelRepository;
    }

    /**
     * Список доступных каналов
     */
    @PreAuthorize("hasRole('ROLE_DEVICE_UNAUTHORIZED')")
    @RequestMapping(name = "channels", value = "/json/channels.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<ChannelsResponse> channels() {
        // The auth state is read before the device because it decides, together with the provider
        // check below, whether the device gets any channels at all.
        final DeviceAuthState deviceAuthState = remoteDeviceService.getDeviceAuthState();
        logger.debug("Channels requested. Authorisation state: {}", deviceAuthState);
        final Device device = remoteDeviceService.getCurrentDevice();
        // Quick-bind permission is device-specific; content may still be shown to a device that is
        // not yet authorised when both this flag and the auth state allow it.
        final boolean quickBindAllowed = authService.quickBindProcedureAllowed(device);
        final boolean quickBindContentAllowed = deviceAuthState.isContentAllowedForQuickBind(
                device,
                quickBindAllowed
        );
        final Provider deviceProvider = device.getProvider();
        // A device with no provider counts the same as one whose provider is switched off, so the
        // enabled flag is only read when a provider exists.
        boolean deviceHasProviderDisabled = deviceProvider == null || !deviceProvider.getEnabled();
        // Content is refused when the provider is disabled, or when quick-bind gives no access and
        // the auth state prohibits content; quick-bind access overrides the prohibition but not a
        // disabled provider.
        if (deviceHasProviderDisabled || (!quickBindContentAllowed && deviceAuthState.isContentProhibited())) {
            // The refusal carries a channels version one below the current one, an empty tariff
            // hash and empty channel and favourite lists; the age groups are still sent.
            ChannelsResponse channelsResponse = new ChannelsResponse(
                    getChannelsVersion() - 1,
                    "",
                    getEpgVersion(),
                    new ArrayList<>(),
                    new ArrayList<>(),
                    entityInMemoryCacheStorage.getAgeGroupDtos()
            );
            return new TvipApiFailedResponseContainer<>("channels", channelsResponse);
        }
        logger.debug("Channels requested by {}. Authorisation state: {}", device, deviceAuthState);

        boolean deviceAuthorized = deviceAuthState.isDeviceAuthorized();
        boolean isFreeChannelsAllowed = deviceAuthState.isDeviceFreeChannelsAllowed();
        // Quick-bind access is treated as authorisation for both the hash and the channel lookup,
        // so the two calls must get the same flags for the hash to describe the returned list.
        String tariffsHash = getTariffsHash(device, deviceAuthorized || quickBindContentAllowed, isFreeChannelsAllowed);
        List<ChannelCachedDto> channelCachedDtos = channelCacheRepository.getChannels(
                tariffsHash,
                device,
                deviceAuthorized || quickBindContentAllowed,
                isFreeChannelsAllowed
        );
        // Favourite groups are looked up only for the channels the device may see.
        List<FavoriteGroupCachedDto> favoriteGroupCachedDtos = favoriteGroupCacheRepository.findForChannels(channelCachedDtos);
        String rootUrl = getRootUrl();
        // Получаем провайдера
        ProviderMatch providerMatch = providerResolverService.lookupProvider(getHttpServletRequest());

        // Each cached channel is mapped to an API DTO, filtered through the media facade for this
        // device and provider, and then has its URLs rebased on the request root URL, in that
        // order.
        List<ChannelDto> channelDtos = tvMapper.mapChannelCacheDtos(channelCachedDtos).stream()
            .map(channelCachedDto -> mediaFacade.filterWithMedia(channelCachedDto, device, providerMatch))
            .map(channelDto -> RootUrlFilterConverter.filterChannelDtoWithRootUrl(channelDto, rootUrl))
            .collect(Collectors.toList());

        // With a disabled account the version is lowered by one, the same value the refusal path
        // sends; for example, a current version of 120 becomes 119.
        Integer channelsVersion = device.checkAccountEnabled()
                ? (int)getChannelsVersion()
                : (int)getChannelsVersion() - 1;

        ChannelsResponse channelsResponse = new ChannelsResponse(
                channelsVersion,
                tariffsHash,
                getEpgVersion(),
                channelDtos,
                tvMapper.mapFavoriteGroupDtos(favoriteGroupCachedDtos),
                entityInMemoryCacheStorage.getAgeGroupDtos()
        );
        return new TvipApiSuccessResponseContainer<>("channels", channelsResponse);
    }

    /**
     * Список событий для канала
     */
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED', 'ROLE_FREE_CHANNEL_TARIFF_ENABLED')")
    @RequestMapping(name = "epg", value = "/json/epg/{channelId}/{dateString}.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<EpgResponse> epg (
        @PathVariable(value = "channelId") int channelId,
        @PathVariable(value = "dateString") String dateString,
        @RequestParam(value = "extended", defaultValue = "true") Boolean extended
    ) {
        // The device and both access flags come from remoteDeviceService and decide which channels
        // getChannel accepts.
        final Device device = remoteDeviceService.getCurrentDevice();
        logger.debug("EPG requested by {}.", device);

        final boolean isDeviceAuthorized = remoteDeviceService.isDeviceAuthorized();
        final boolean isFreeChannelsAllowed = remoteDeviceService.isDeviceFreeChannelAccessGranted();

        // Checks that the channel is in the device's allowed list before any date parsing, so a
        // forbidden channel fails with an authentication error even when the date is malformed.
        final ChannelCachedDto channelDto = getChannel(channelId, device, isDeviceAuthorized, isFreeChannelsAllowed);

        Date date;
        try {
            // DateProvider parses the path date; a parse failure becomes a syntax error reply, and
            // the log message names yyyy-MM-dd as the expected pattern.
            date = dateProvider.getEpgDate(dateString);
        } catch (ParseException e) {
            logger.error("Date {} is unknown, must be {}", dateString, "yyyy-MM-dd");
            throw new TvipApiWrongSyntaxException("Unknown date format");
        }

        EpgResponse epgResponse;
        List<EpgEventDto> epgEventDtos = epgEventCacheRepository.getEpg(channelId, date);


        // A null or empty cache result both count as no EPG.
        boolean epgFound = CollectionUtils.isNotEmpty(epgEventDtos);
        // The continuity flag decides both whether a missing EPG may be answered with an empty
        // list and whether the response is passed to the fake EPG handler at the end.
        boolean reestablishEpgContinuity = configurationService.isReestablishEpgContinuityEnabled();

        if (epgFound) {
            // Event URLs are rebased on the root URL, and the channel's offset in minutes is
            // passed along with the extended flag.
            List<EpgEventDto> epgEventDtosFiltered = EpgEventProcessor.filterEpgWithRootUrl(
                    epgEventDtos,
                    getRootUrl(),
                    extended,
                    channelDto.getOffsetMins()
            );

            epgResponse = new EpgResponse(
                    getEpgVersion(),
                    channelDto.getId(),
                    date,
                    epgEventDtosFiltered,
                    entityInMemoryCacheStorage.getAgeGroupDtos()
            );
        } else if (!reestablishEpgContinuity) {
            // Without continuity restoration a missing EPG is always an error.
            throw new TvipApiEpgNotFoundException("No EPG events found");
        } else {
            // The channel is reloaded from the database only to find its earliest media date; if
            // it no longer exists the request fails as if no EPG existed.
            Optional<Channel> channel = channelRepository.findById(channelId);
            if (channel.isEmpty()) {
                throw new TvipApiEpgNotFoundException("No EPG events found");
            }
            Date earlyDate = mediaFacade.getEarlyDateForChannel(channel.get());
            // Days on or after the channel's earliest media date get an empty event list that the
            // continuity handler can fill; earlier days are reported as not found. For example, if
            // the earliest date is the 10th, a request for the 10th yields an empty list and a
            // request for the 9th fails.
            if (date.compareTo(earlyDate) >= 0) {
                epgResponse = new EpgResponse(
                        getEpgVersion(),
                        channelDto.getId(),
                        date,
                        new ArrayList<>(),
                        entityInMemoryCacheStorage.getAgeGroupDtos()
                );
            } else {
                throw new TvipApiEpgNotFoundException("No EPG events found");
            }
        }
        // Runs for both the cached EPG and the empty fallback response; in this method it is
        // reached only when continuity is enabled.
        if (reestablishEpgContinuity) {
            fakeEpgHandler.reestablishEpgContinuity(epgResponse);
        }
        return new TvipApiSuccessResponseContainer<>("epg", epgResponse);
    }

    /**
     * Короткий EPG по каналу
     */
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED', 'ROLE_FREE_CHANNEL_TARIFF_ENABLED')")
    @RequestMapping(name = "short_epg_channel", value = "/json/short_epg/{channelId}/epg.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<ShortEpgResponse> shortEpgByChannel (
        @PathVariable(value = "channelId") int channelId,
        @RequestParam(value = "count", required = false) Integer count,
        @RequestParam(value = "offset", required = false) Integer offset,
        @RequestParam(value = "extended", defaultValue = "true") Boolean extended
    ) {
        final Device device = remoteDeviceService.getCurrentDevice();
        logger.debug("ShortEpgChannel requested by {}.", device);

        final boolean isDeviceAuthorized = remoteDeviceService.isDeviceAuthorized();
        final boolean isFreeChannelsAllowed = remoteDeviceService.isDeviceFreeChannelAccessGranted();

        final ChannelCachedDto channelDto = getChannel(channelId, device, isDeviceAuthorized, isFreeChannelsAllowed);
        // The short EPG for one channel is always taken from one minute after now; unlike the hash
        // endpoint it accepts no base time.
        Date date = dateProvider.getNowPlusMinute();
        // count and offset may be null here and are passed to the cache repository unchanged.
        List<ShortEpgDto> channelShortEpgDtos = epgEventCacheRepository.getShortEpg(
                Collections.singletonList(channelDto),
                date,
                count,
                offset
        );

        // A null or empty result is turned into a not-found error rather than an empty reply.
        if (channelShortEpgDtos == null || channelShortEpgDtos.isEmpty()) {
            throw new TvipApiEpgNotFoundException("No EPG events found");
        }

        List<ShortEpgDto> shortEpgDtosFiltered = EpgEventProcessor.filterShortEpgWithRootUrl(
                channelShortEpgDtos, getRootUrl(), extended
        );

        ShortEpgResponse shortEpgResponse = new ShortEpgResponse(
            getEpgVersion(),
            shortEpgDtosFiltered,
            entityInMemoryCacheStorage.getAgeGroupDtos()
        );
        return new TvipApiSuccessResponseContainer<>("short_epg", shortEpgResponse);
    }

    /**
     * Короткий EPG по набору каналов
     */
    @PreAuthorize("hasAnyRole('ROLE_DEVICE_AUTHORIZED', 'ROLE_FREE_CHANNEL_TARIFF_ENABLED')")
    @RequestMapping(name = "short_epg_hash", value = "/json/short_epg/{channelsHash}.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<ShortEpgResponse> shortEpgByHash (
            @PathVariable(value = "channelsHash") String channelsHash,
            @RequestParam(value = "channel_ids", required = false) List<Integer> requestChannelIds,
            @RequestParam(value = "base_time", required = false) Long baseTime,
            @RequestParam(value = "count", required = false) Integer count,
            @RequestParam(value = "offset", required = false) Integer offset,
            @RequestParam(value = "extended", defaultValue = "true") Boolean extended
    ) {
        final Device device = remoteDeviceService.getCurrentDevice();
        logger.debug("ShortEpgByHash requested by {}.", device);

        // The root URL is read once from the current request and reused for the URL filtering at
        // the end.
        String rootUrl = getRootUrl();

        final boolean isDeviceAuthorized = remoteDeviceService.isDeviceAuthorized();
        final boolean isFreeChannelsAllowed = remoteDeviceService.isDeviceFreeChannelAccessGranted();

        // Unlike the channels endpoint, quick-bind access is not considered here; only the plain
        // authorisation and free-channel flags choose the tariff hash.
        String tariffsHash = getTariffsHash(device, isDeviceAuthorized, isFreeChannelsAllowed);
        List<ChannelCachedDto> channelDtos = channelCacheRepository.getChannels(
                tariffsHash,
                device,
                isDeviceAuthorized,
                isFreeChannelsAllowed
        );

        // A missing or empty channel_ids parameter means all allowed channels; otherwise the
        // allowed list is narrowed to the IDs requested, and IDs outside the allowed list are
        // dropped.
        boolean requestHasChannelIds = requestChannelIds != null && !requestChannelIds.isEmpty();
        if (requestHasChannelIds) {
            channelDtos = channelDtos.stream()
                .filter(channelDto -> requestChannelIds.contains(channelDto.getId()))
                .collect(Collectors.toList());
        }

        // Fails when the device has no allowed channels or none of the requested IDs is allowed.
        if (channelDtos.isEmpty()) {
            throw new TvipApiEpgNotFoundException("No EPG events found");
        }

        // base_time is optional; DateProvider turns it, or its absence, into the moment the short
        // EPG starts from.
        Date date = dateProvider.getShortEpgDatetime(baseTime);

        List<ShortEpgDto> channelShortEpgDtos = epgEventCacheRepository.getShortEpg(channelDtos, date, count, offset);

        if (channelShortEpgDtos == null || channelShortEpgDtos.isEmpty()) {
            throw new TvipApiEpgNotFoundException("No EPG events found");
        }

        // The cache result is filtered again by the requested IDs, so this reply only lists
        // channels from channel_ids; if this removes everything the request fails like an empty
        // result.
        if (requestHasChannelIds) {
            channelShortEpgDtos = channelShortEpgDtos.stream()
                .filter(shortEpgDto -> requestChannelIds.contains(shortEpgDto.channel_id))
                .collect(Collectors.toList());

            if (channelShortEpgDtos.isEmpty()) {
                throw new TvipApiEpgNotFoundException("No EPG events found");
            }
        }

        List<ShortEpgDto> shortEpgDtosFiltered = EpgEventProcessor.filterShortEpgWithRootUrl(
                channelShortEpgDtos, rootUrl, extended
        );

        ShortEpgResponse shortEpgResponse = new ShortEpgResponse(
                getEpgVersion(),
                shortEpgDtosFiltered,
                entityInMemoryCacheStorage.getAgeGroupDtos()
        );
        return new TvipApiSuccessResponseContainer<>("short_epg", shortEpgResponse);
    }

    /**
     * Finds a channel by ID among those the device may see, using the same tariff hash and flags
     * as the list endpoints.
     */
    private ChannelCachedDto getChannel(Integer channelId, Device device, boolean deviceAuthorizationState, boolean freeChannelAccessGranted) {
        ChannelCachedDto foundChannel = null;
        String tariffsHash = getTariffsHash(device, deviceAuthorizationState, freeChannelAccessGranted);
        List<ChannelCachedDto> channels = channelCacheRepository.getChannels(
                tariffsHash,
                device,
                deviceAuthorizationState,
                freeChannelAccessGranted
        );
        // Linear scan over the allowed channels; the first match wins and ends the loop.
        for (ChannelCachedDto channel : channels) {
            if (channelId.equals(channel.getId())) {
                foundChannel = channel;
                break;
            }
        }
        // Канал не входит в список доступных устройству
        if (foundChannel == null) {
            // A channel outside the allowed list gets an authentication-required error, not a
            // not-found error.
            throw new TvipApiAuthenticationRequiredException("Not allowed channel: " + channelId);
        }

        return foundChannel;
    }

    private String getTariffsHash(Device device, boolean isDeviceAuthorized, boolean isFreeChannelsAllowed) {
        // The hash depends on the device and both access flags, and serves as the cache key for
        // the channel lookups in this class.
        return tariffCacheRepository.getTariffsHash(device, isDeviceAuthorized, isFreeChannelsAllowed);
    }

    /**
     * Получаем версию списка каналов
     */
    private Integer getChannelsVersion() {
        // The version is the time DateProvider gives for a one-minute interval, converted from
        // milliseconds to whole seconds and cast to int; for example, 120000 ms gives version 120.
        return (int) (dateProvider.getDatetimeNowWithInterval(1, ChronoUnit.MINUTES).getTime() / 1000);
    }

    /**
     * Получаем версию EPG
     */
    private Integer getEpgVersion() {
        // The EPG version comes from configuration, not from the clock, so it changes only when
        // the configured value changes.
        return configurationService.getEpgVersion();
    }

    private String getRootUrl() {
        // Built from the current servlet request, so it reflects the host and scheme the device
        // used to call the API.
        return UrlUtils.getRootUrl(getHttpServletRequest());
    }

    /**
     * Получаем текущий HTTP запрос
     * @return HttpServletRequest объект текущего HTTP запроса
     */
    private HttpServletRequest getHttpServletRequest() {
        // RequestContextHolder.currentRequestAttributes throws IllegalStateException when no
        // request is bound to the thread, so this works only while a request is being handled.
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }
}
