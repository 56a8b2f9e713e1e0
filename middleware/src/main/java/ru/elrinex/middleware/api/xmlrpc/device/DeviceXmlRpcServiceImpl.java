/*
 * Implements the "Device" handler. Every call first authenticates through getDevice (a blocked
 * device gets fault 403, an anonymous one 401). getChannels then asks the channel cache for the
 * device's list, using two state flags from DeviceStatusResolver. getChannelList turns each cached
 * channel into a ChannelInfoDto whose URL is built for the provider matched from the current HTTP
 * request. getShortEpg hands the same list to the EPG cache, and getEpg reads one channel's events
 * for a day only if that channel is in the list.
 */
package ru.elrinex.middleware.api.xmlrpc.device;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.xmlrpc.XmlRpcException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.api.tvipapi.mapper.TvMapper;
import ru.elrinex.middleware.api.xmlrpc.dto.ChannelInfoDto;
import ru.elrinex.middleware.api.xmlrpc.dto.EpgEventDto;
import ru.elrinex.middleware.api.xmlrpc.exception.XmlRpcNotFoundException;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.cache.ChannelCacheRepository;
import ru.elrinex.middleware.repository.cache.EpgEventCacheRepository;
import ru.elrinex.middleware.services.auth.DeviceAuthenticationService;
import ru.elrinex.middleware.services.device.DeviceManagementService;
import ru.elrinex.middleware.services.device.DeviceStatusResolver;
import ru.elrinex.middleware.services.device.RemoteDeviceService;
import ru.elrinex.middleware.services.media.MediaFacade;
import ru.elrinex.middleware.services.provider.ProviderMatch;
import ru.elrinex.middleware.services.provider.ProviderResolverService;
import ru.elrinex.middleware.util.DateProvider;

/**
 * The device sees the channels of its subscriptions once bound to an account, else its provider's
 * free channels, as in the device API.
 */
@Service
public class DeviceXmlRpcServiceImpl extends AbstractXmlRpcService implements DeviceXmlRpcService {

    private final DeviceStatusResolver deviceStatusResolver;
    private final ChannelCacheRepository channelCacheRepository;
    private final EpgEventCacheRepository epgEventCacheRepository;
    private final TvMapper tvMapper;
    private final MediaFacade mediaFacade;
    private final ProviderResolverService providerResolverService;
    private final DateProvider dateProvider;

    /**
     * The first five services are passed up to AbstractXmlRpcService; the rest are used only by
     * this handler.
     */
    @Autowired
    public DeviceXmlRpcServiceImpl(ConfigurationService configurationService, DeviceAuthenticationService deviceAuthenticationService,
                                   RemoteDeviceService remoteDeviceService, DeviceRepository deviceRepository,
                                   DeviceManagementService deviceManagementService, DeviceStatusResolver deviceStatusResolver,
                                   ChannelCacheRepository channelCacheRepository, EpgEventCacheRepository epgEventCacheRepository,
                                   TvMapper tvMapper, MediaFacade mediaFacade, ProviderResolverService providerResolverService,
                                   DateProvider dateProvider) {
        super(configurationService, deviceAuthenticationService, remoteDeviceService, deviceRepository, deviceManagementService);
        this.deviceStatusResolver = deviceStatusResolver;
        this.channelCacheRepository = channelCacheRepository;
        this.epgEventCacheRepository = epgEventCacheRepository;
        this.tvMapper = tvMapper;
        this.mediaFacade = mediaFacade;
        this.providerResolverService = providerResolverService;
        this.dateProvider = dateProvider;
    }

    @Override
    public List<ChannelInfoDto> getChannelList() throws XmlRpcException {
        // Authentication comes first, so a refused device never causes a provider lookup or a
        // cache read.
        Device device = getDevice();
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // thread, so this method works only while a servlet request is being served.
        ProviderMatch providerMatch = providerResolverService.lookupProvider(
                ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest());
        // A device with no channels gets an empty array, not a fault.
        List<ChannelInfoDto> channels = new ArrayList<>();
        for (ChannelCachedDto cachedChannel : getChannels(device)) {
            ChannelInfoDto channel = new ChannelInfoDto();
            channel.id = cachedChannel.getId();
            channel.number = cachedChannel.getDisplayNumber();
            channel.name = cachedChannel.getDisplayName();
            // The URL depends on the channel, the device and the matched provider together, so two
            // devices can get different URLs for one channel.
            channel.url = mediaFacade.getLiveUrl(cachedChannel, device, providerMatch);
            channel.logo_id = cachedChannel.getLogo();
            channels.add(channel);
        }
        return channels;
    }

    @Override
    public List<EpgEventDto> getShortEpg() throws XmlRpcException {
        // The argument getDevice() is evaluated before anything else, so authentication faults
        // come before any cache access.
        return epgEventCacheRepository.getRpcShortEpg(getChannels(getDevice()));
    }

    @Override
    public List<EpgEventDto> getEpg(Integer channelId, Date date) throws XmlRpcException {
        // The list is rebuilt on each call, so access follows the device's current state. A
        // channel that does not exist and one the device may not watch get the same 404 fault, for
        // example "Channel 7 is not available"; a null channelId matches no channel.
        if (getChannels(getDevice()).stream().noneMatch(channel -> channel.getId().equals(channelId))) {
            throw new XmlRpcNotFoundException("Channel " + channelId + " is not available");
        }
        List<EpgEventDto> events = tvMapper.mapRpcEpgEventDtos(
                epgEventCacheRepository.getCachedEpg(channelId, dateProvider.getStartOfDay(date)));
        // A null from the mapper becomes an empty list, so the client always receives an array.
        return events == null ? new ArrayList<>() : events;
    }

    /**
     * Every public method goes through this one place, so getEpg checks against exactly the list
     * getChannelList returns for the same device state.
     */
    private List<ChannelCachedDto> getChannels(Device device) {
        return channelCacheRepository.getChannels(device,
                deviceStatusResolver.isDeviceAuthorizedByState(device),
                deviceStatusResolver.isDeviceFreeChannelAccessGrantedByState(device));
    }
}
