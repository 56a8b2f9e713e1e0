/*
 * Gives providers read-only access to channels under /api/provider/channels. save, update and
 * delete throw UnsupportedOperationException. The list endpoint narrows candidate channel ids in
 * stages. It starts with the channels available to the authenticated provider, or all channels
 * when there is none. It then intersects them with the channels of cached devices found by device
 * or account ids, and passes the result as an "id" filter to findInRepository. Every DTO returned
 * by get or list is first rewritten with the root URL and then passed through mediaFacade.
 * checkAuthorisationPermitsForEntity adds a tarif-based visibility rule on top of the base check.
 */
package ru.elrinex.middleware.api.provider.controller;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.middleware.api.provider.AbstractDtoCrudController;
import ru.elrinex.middleware.api.provider.exception.ProviderApiNotFoundException;
import ru.elrinex.middleware.api.provider.mapper.ChannelDtoMapper;
import ru.elrinex.middleware.api.providerapi.dto.ChannelDto;
import ru.elrinex.middleware.api.providerapi.dto.EntityDto;
import ru.elrinex.middleware.api.providerapi.resource.ChannelResource;
import ru.elrinex.middleware.api.providerapi.response.ListResponse;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.cache.ChannelCacheRepository;
import ru.elrinex.middleware.repository.cache.DeviceCacheRepository;
import ru.elrinex.middleware.security.ProviderAuthenticationResolver;
import ru.elrinex.middleware.services.media.MediaFacade;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/api/provider/channels")
public class ChannelDtoController extends AbstractDtoCrudController<Channel, Integer, ChannelDto, ChannelDtoMapper, ChannelRepository> implements ChannelResource {

    /**
     * The two cache repositories are used only by list, to resolve devices and then the channels
     * cached for each device.
     */
    private DeviceCacheRepository deviceCacheRepository;
    private ChannelCacheRepository channelCacheRepository;

    private final MediaFacade mediaFacade;

    /**
     * Recipient type strings passed to deviceCacheRepository.getDevices to say whether the ids
     * refer to devices or to accounts.
     */
    String DEVICE_RECIPIENT_TYPE = "device";
    String ACCOUNT_RECIPIENT_TYPE = "account";

    @Autowired
    public ChannelDtoController(ChannelDtoMapper mapper, ChannelRepository repository, DeviceCacheRepository deviceCacheRepository,
                                ChannelCacheRepository channelCacheRepository, MediaFacade mediaFacade) {
        super(mapper, repository);
        this.deviceCacheRepository = deviceCacheRepository;
        this.channelCacheRepository = channelCacheRepository;
        this.mediaFacade = mediaFacade;
        // custom name replacement used in query parameters
        this.fieldNameReplacement.put("name", "displayName");
    }

    @ApiOperation("Get entity")
    @Override
    @RequestMapping(path = "/{id:\\d+}", method = RequestMethod.GET)
    public ChannelDto get(@PathVariable Integer id) {
        // A null from super.get is returned unchanged and skips both filters.
        ChannelDto entityDto = super.get(id);
        if (entityDto != null) {
            var rootUrl = getRootUrl();
            // The root URL filter runs before the media filter, in the same order as in list.
            entityDto = RootUrlFilterConverter.filterChannelDtoWithRootUrl(entityDto, rootUrl);
            entityDto = mediaFacade.filterWithMedia(entityDto);
        }
        return entityDto;
    }

    @ApiOperation("List of channels")
    @RequestMapping(value = {"/", ""}, method = RequestMethod.GET)
    public ListResponse<ChannelDto> list(@RequestParam(name = "start", required = false) Long start,
                                         @RequestParam(name = "limit", required = false) Integer limit,
                                         @RequestParam(name = "sort", required = false) List<String> sort,
                                         @RequestParam(name = "tarif", required = false) String tarif,
                                         @RequestParam(name = "quick_search", required = false) String quickSearch,
                                         @ApiIgnore @RequestParam(name = "include", required = false) List<String> include,
                                         @ApiIgnore @RequestParam(name = "device_ids", required = false) List<Integer> deviceIds,
                                         @ApiIgnore @RequestParam(name = "account_ids", required = false) List<Integer> accountIds) {
        Map<String, Object> queryParameters = new HashMap<>();
        putQueryParameter("quick_search", quickSearch, queryParameters);
        // The tarif filter uses a nested path key rather than a plain parameter name, so it
        // matches channels through their tags' tarifs.
        putQueryParameter("tags.tarifs.id", tarif, queryParameters);
        putQueryParameter("include", include, queryParameters);

        //id for channels available for provider only
        Set<Integer> channelIds = new HashSet<>();
        // With no authenticated provider the starting set is every channel returned by
        // findAllChannels.
        Provider provider = ProviderAuthenticationResolver.getProvider();
        if (provider != null) {
            channelIds.addAll(repository.findAllAvailableForProvider(provider.getId()));
        } else {
            channelIds.addAll(repository.findAllChannels());
        }

        // An empty list means no device-based narrowing happens when neither device_ids nor
        // account_ids is given.
        List<Device> devices = new ArrayList<>();

        //get devices if we find channels using recipientType
        if (deviceIds != null) {
            devices = deviceCacheRepository.getDevices(DEVICE_RECIPIENT_TYPE, deviceIds);
        }
        //get devices if we find channels using account
        if (accountIds != null) {
            // If both device_ids and account_ids are sent, the account lookup replaces the device
            // lookup, because it assigns devices again.
            devices = deviceCacheRepository.getDevices(ACCOUNT_RECIPIENT_TYPE, accountIds);
        }

        //keep only channels available on every device
        for (Device device : devices) {
            // The intersection keeps only the ids that every device offers. For example, a
            // starting set {1,2,3} with device A offering {2,3,4} and device B offering {3} ends
            // as {3}. A null device contributes an empty list, which empties the set.
            channelIds.retainAll(getChannelIdsByDevice(device));
        }

        //if no channels are available return empty list
        if (channelIds.isEmpty()) {
            // The response carries only an empty data list, and the repository is not queried.
            ListResponse<ChannelDto> listResponse = new ListResponse<>();
            listResponse.setData(new ArrayList<>());
            return listResponse;
        }

        //check channels available through provider or user devices/account
        putQueryParameter("id", channelIds, queryParameters);

        var response = findInRepository(queryParameters, start, limit, sort);
        var data = response.getData();
        // Null or empty data is returned without filtering.
        if (data != null && !data.isEmpty()) {
            var rootUrl = getRootUrl();
            response.setData(data.stream()
                    .map(channel -> RootUrlFilterConverter.filterChannelDtoWithRootUrl(channel, rootUrl))
                    .map(mediaFacade::filterWithMedia)
                    .collect(Collectors.toList()));
        }
        return response;
    }

    // Channels may not be created, updated or deleted via provider's API;
    // no @RequestMapping is registered for these methods
    @ApiIgnore
    @Override
    public ChannelDto save(ChannelDto entity) {
        throw new UnsupportedOperationException("Channel must be created/updated using Admin UI.");
    }

    @ApiIgnore
    @Override
    public ChannelDto update(@PathVariable Integer id, ChannelDto entity) {
        throw new UnsupportedOperationException("Channel must be updated using Admin UI.");
    }

    @ApiIgnore
    @Override
    public EntityDto<Integer> delete(@PathVariable Integer id) {
        throw new UnsupportedOperationException("Channel must be deleted using Admin UI.");
    }

    /**
     * An authenticated provider may access a channel only if one of the channel's tarifs has provider 'null'
     * (general tarif) or is associated with the same provider as the provider requesting the channel
     */
    @Override
    protected void checkAuthorisationPermitsForEntity(Channel channel) {
        // The base check runs first, and the tarif rule applies only when a provider is
        // authenticated.
        super.checkAuthorisationPermitsForEntity(channel);
        Provider provider = ProviderAuthenticationResolver.getProvider();
        if (provider != null) {
            // Tarifs are gathered from all of the channel's tags into one set.
            Set<Tarif> channelTarifs = new HashSet<>();
            for (ChannelTag channelTag : channel.getTags()) {
                channelTarifs.addAll(channelTag.getTarifs());
            }
            // no tarif of the channel is general or belongs to the provider
            boolean restricted = channelTarifs.stream()
                    .noneMatch(t -> t.getProvider() == null || t.getProvider().equals(provider));
            if (restricted) {
                // The restriction is reported as not found rather than forbidden.
                throw new ProviderApiNotFoundException("Entity with not found, ID: " + channel.getId() + " class: " + Channel.class.getName());
            }
        }
    }

    private List<Integer> getChannelIdsByDevice(Device device) {
        // The empty list lets list treat a null device as offering no channels.
        if (device == null) {
            return new ArrayList<>();
        }
        return channelCacheRepository.getChannels(device).stream()
                .map(ChannelCachedDto::getId)
                .collect(Collectors.toList());
    }
}
