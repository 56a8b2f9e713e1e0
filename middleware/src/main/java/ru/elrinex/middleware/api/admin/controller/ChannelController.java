/*
 * Serves the admin REST API for channels on top of the generic CRUD controller, adding rules that
 * keep channel text names and display numbers unique. Saving a channel can renumber another
 * channel so that two channels never end up holding the same display number. A slot grid endpoint
 * lays channels over numbered cells, from 1 up to a configured maximum. A device-scoped listing
 * keeps only the channels that every selected device can receive, using the device and channel
 * caches. The config endpoints only read or trigger state held by the configuration and management
 * services.
 */
package ru.elrinex.middleware.api.admin.controller;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.server.annotation.Orderable;
import ru.elrinex.gxt.server.annotation.SerializationAs;
import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.dto.ChannelsViewStat;
import ru.elrinex.middleware.api.admin.resource.ChannelResource;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.dto.cached.ChannelCachedDto;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.cache.ChannelCacheRepository;
import ru.elrinex.middleware.repository.cache.DeviceCacheRepository;
import ru.elrinex.middleware.repository.specification.ChannelSpecs;
import ru.elrinex.middleware.services.ChannelManagementService;
import ru.elrinex.middleware.services.viewstat.ChannelViewStatsService;
import ru.elrinex.spring.data.KeyOpValueCriteria;
import ru.elrinex.spring.data.web.SortParser;

@RestController
@RequestMapping("/admin/rest/channel")
@JsonViewCrudInfo(detailedClass = Channel.FullView.class, listClass = Channel.WithGroupsAndFavoritesView.class)
@Orderable(positionPropertyName = "displayNumber")
public class ChannelController extends AbstractCrudController<Channel, Integer, ChannelRepository>
                               implements ChannelResource {

    /**
     * Supplies the channel config dirty flag and the maximum number of grid cells.
     */
    private final ConfigurationService configurationService;
    private final ChannelManagementService channelManagementService;
    private final ChannelViewStatsService channelViewStatsService;
    /**
     * Resolves devices by recipient type and ids for the device-scoped listing.
     */
    private final DeviceCacheRepository deviceCacheRepository;
    /**
     * Gives the cached channel set of a device, used to intersect channel availability.
     */
    private final ChannelCacheRepository channelCacheRepository;

    @Autowired
    public ChannelController(ChannelRepository repository, ConfigurationService configurationService, ChannelManagementService channelManagementService, ChannelViewStatsService channelViewStatsService, DeviceCacheRepository deviceCacheRepository, ChannelCacheRepository channelCacheRepository) {
        super(repository);
        this.configurationService = configurationService;
        this.channelManagementService = channelManagementService;
        this.channelViewStatsService = channelViewStatsService;
        this.deviceCacheRepository = deviceCacheRepository;
        this.channelCacheRepository = channelCacheRepository;
    }

    /**
     * Applies the uniqueness rules before the generic save, so a rejected request writes nothing
     * for the channel itself.
     */
    @Override
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    public Channel save(@RequestBody Channel entity) {
        Integer entityId = entity.getId();
        Integer displayNumber = entity.getDisplayNumber();
        String textName = entity.getTextName();
        // The message copies the wording of a database unique-key error, so callers see the same
        // text whether the duplicate is caught here or by the database.
        String errorMessage = "ERROR: duplicate key value violates unique constraint. Detail: Key (text_name)=(" + textName + ") already exists.";
        // The name check covers new channels only and ignores case, so "News" is rejected when
        // "news" exists. Renaming an existing channel is not checked here.
        if (entityId == null && StringUtils.isNotEmpty(textName) && repository.countByTextNameIgnoreCase(textName) > 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        // A new channel without a number goes to the end: with a current maximum of 20 it gets 21.
        if (entityId == null && displayNumber == null) {
            entity.setDisplayNumber(getChannelNextMaxDisplayNumber());
        }
        // When an edit claims a number held by another channel, that channel moves to the end
        // first. Example: channel 7 asks for 3 while channel 9 holds 3 and the maximum is 20.
        // Channel 9 becomes 21, then channel 7 is saved with 3.
        if (entityId != null && displayNumber != null) {
            Channel channelToBeChanged = repository.findFirstByDisplayNumber(displayNumber);
            // The id check stops a channel from being displaced by its own unchanged number.
            if (channelToBeChanged != null && !entityId.equals(channelToBeChanged.getId())) {
                channelToBeChanged.setDisplayNumber(getChannelNextMaxDisplayNumber());
                repository.save(channelToBeChanged);
            }
        }

        return super.save(entity);
    }

    /**
     * Returns one past the highest stored display number, or 1 when the repository reports no
     * maximum.
     */
    private Integer getChannelNextMaxDisplayNumber() {
        Integer maxDisplayNumber = repository.getMaxDisplayNumber();
        return (maxDisplayNumber == null ? 1 : maxDisplayNumber + 1);
    }

    /**
     * Returns an empty string instead of failing when the base lookup gives no channel.
     */
    @RequestMapping(path = "/{id}/defaultTimeShiftDepth", method = RequestMethod.GET)
    public String getDefaultTimeShiftDepth(@PathVariable("id") Integer id) {
        Channel channel = get(id);
        if (channel != null) {
            return channel.stringifyDefaultTimeShiftDepth();
        }
        return "";
    }

    @Override
    @RequestMapping(path = "/all/ordered", method = RequestMethod.POST)
    @SerializationAs(SerializationAs.SerializationMode.LIST)
    public List<Channel> saveOrderedList(@RequestBody List<Channel> entities) {
        return super.saveOrderedList(entities);
    }

    @RequestMapping(path = "/check_config_dirty", method = RequestMethod.GET)
    public Boolean checkConfigChanged() {
        return configurationService.isChannelConfigStateEnabled();
    }

    @RequestMapping(path = "/apply_config", method = RequestMethod.GET)
    public void applyConfig() {
        channelManagementService.checkAndNotifyOnChannelsChanged();
    }

    /**
     * Lists the channels that all selected devices share, paged and filtered through the base
     * repository query.
     */
    @RequestMapping(path = "/channel/{recipient_type}", method = RequestMethod.GET)
    @SerializationAs(SerializationAs.SerializationMode.LIST)
    public PagingListResponse<Channel> findAvailableChannels(@PathVariable("recipient_type") String recipientType,
                                                             @RequestParam(name = "ids", required = false) List<Integer> ids,
                                                             @RequestParam(name = "offset", required = false) Long offset,
                                                             @RequestParam(name = "limit", required = false) Integer limit,
                                                             @RequestParam(name = "sort", required = false) List<String> sorters,
                                                             @RequestParam(name = "filter", required = false) List<String> filters) {
        List<Device> devices = deviceCacheRepository.getDevices(recipientType,ids);

        // With no matching devices the result is empty rather than every channel.
        if (devices.isEmpty()){
            return new PagingListResponse<>();
        }

        // Starts from every channel id and narrows it per device, so only ids available on every
        // device survive. Example: all {1..5}, device A {1,2,3}, device B {2,3,4} gives {2,3}.
        Set<Integer> channels = new HashSet<>(repository.findAllChannels());
        for (Device device : devices) {
            channels.retainAll(getChannelIdsByDevice(device));
        }

        if (channels.isEmpty()){
            return new PagingListResponse<>();
        }
        // The id set becomes a specification, so the caller's filters, paging and sorting still
        // apply on top of it.
        Specification<Channel> specificationFilters = ChannelSpecs.findByIdsIn(channels);
        specificationFilters = Specification.where(specificationFilters).and(createSpecification(filters));
        return findInRepository(offset, limit, specificationFilters, SortParser.parse(sorters));
    }

    @RequestMapping(path = "/channels/top/{size}", method = RequestMethod.GET)
    public List<ChannelsViewStat> getTopPopularChannels(@PathVariable("size") Integer topSize) {
        return channelViewStatsService.topPopularChannels(topSize);
    }

    /**
     * Builds a grid of display-number slots in which empty cells hold placeholder channels, then
     * pages it in memory.
     */
    @SerializationAs(SerializationAs.SerializationMode.LIST)
    @RequestMapping(path = "/channel_number_grid", method = RequestMethod.GET)
    public PagingListResponse<Channel> getChannelDisplayNumberGrid(@RequestParam(name = "offset", required = false) Long offset,
                                                                   @RequestParam(name = "limit", required = false) Integer limit,
                                                                   @RequestParam(name = "sort", required = false) List<String> sorters,
                                                                   @RequestParam(name = "filter", required = false) List<String> filters) {

        // A TreeMap keeps the slots in ascending display-number order whatever sort the channels
        // were loaded in.
        Map<Integer, Channel> broadcastGridMap = new TreeMap<>();
        Integer maxAllowableQtyOfChannelCells = this.configurationService.getMaxAllowableQtyOfChannelCells();
        // The requested sort only decides which channel wins a slot when two share a number,
        // because a later put overwrites an earlier one.
        List<Channel> channelList = this.repository.findAll(SortParser.parse(sorters));

        Integer displayNumberFilter = null;
        if (filters != null) {
            for (String filter : filters) {
                KeyOpValueCriteria criteria = new KeyOpValueCriteria(filter);
                // Only the displayNumber filter is read here; any other filter key is ignored by
                // this endpoint.
                if (criteria.getKey().equals("displayNumber")){
                    // Wildcard percent signs are stripped, so "%3%" filters for slot 3. A value
                    // that is still not numeric makes Integer.valueOf throw NumberFormatException.
                    String displayNumberFilterString = ((String) criteria.getValue()).replace("%", "");
                    displayNumberFilter = Integer.valueOf(displayNumberFilterString);
                }
            }
        }

        // Placeholder channels carry only a display number and mark free cells.
        for (int x = 1; x <= maxAllowableQtyOfChannelCells; x++) {
            Channel emptyChannel = new Channel();
            emptyChannel.setDisplayNumber(x);
            broadcastGridMap.put(x, emptyChannel);
        }

        // Real channels replace placeholders. A number above the configured maximum adds an extra
        // key, so with a maximum of 5 and channels at 2 and 7 the grid holds 1, 2, 3, 4, 5 and 7,
        // six entries.
        channelList.forEach(channel -> {
            if (channel.getDisplayNumber() != null) {
                broadcastGridMap.put(channel.getDisplayNumber(), channel);
            }
        });

        // The lambda below needs an effectively final copy of the filter value.
        final Integer displayNumberFilterFinal = displayNumberFilter;
        Map<Integer, Channel> channelMap = broadcastGridMap.entrySet().stream()
//                filter element by displayNumber if it was filtered
                .filter(integerChannelEntry -> displayNumberFilterFinal == null || integerChannelEntry.getValue().getDisplayNumber().equals(displayNumberFilterFinal))
                .skip(offset)
                .limit(limit)

                .collect(
                        TreeMap::new,
                        (m, e) -> m.put(e.getKey(), e.getValue()),
                        Map::putAll
                );

        PagingListResponse<Channel> ret = new PagingListResponse<>();

//        totalLength calculates depends on applied filter
        if (displayNumberFilter != null) {
            // With a filter, the total is the size of the filtered and paged map. Without one, it
            // is the full grid size, placeholders included.
            ret.setTotalLength(channelMap.size());
        } else {
            ret.setTotalLength(broadcastGridMap.size());
        }


        ret.setOffset(offset);
        ret.setData(new ArrayList<>(channelMap.values()));
        return ret;
    }

    @RequestMapping(path = "/next_channel_number", method = RequestMethod.GET)
    public Integer getNextChannelNumber() {
        return getChannelNextMaxDisplayNumber();
    }

    /**
     * A null device yields no ids, which empties the intersection in findAvailableChannels.
     */
    private List<Integer> getChannelIdsByDevice(Device device) {
        if (device == null) {
            return new ArrayList<>();
        }

        return channelCacheRepository.getChannels(device).stream()
                .map(ChannelCachedDto::getId)
                .collect(Collectors.toList());
    }
}
