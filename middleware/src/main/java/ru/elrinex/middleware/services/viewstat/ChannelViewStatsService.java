/*
 * Counts current viewers per provider and channel in memory and ranks channels by those counts.
 * Increment and decrement change one provider's map through atomic ConcurrentHashMap operations.
 * The two topPopularChannels methods build a plain snapshot map, either summed over all providers
 * or copied from one, and hand it to top, which sorts it, cuts it and adds channel names from the
 * repository.
 */
package ru.elrinex.middleware.services.viewstat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.admin.dto.ChannelsViewStat;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.repository.ChannelRepository;

/**
 * Current viewers of each channel, per provider: a viewing session counts from its first report
 * until the report that closes it. Kept in memory, so the counts start from zero on restart.
 */
@Service
public class ChannelViewStatsService {

    /**
     * Provider id to channel id to viewers.
     */
    private final Map<Integer, Map<Integer, Long>> viewers = new ConcurrentHashMap<>();

    private final ChannelRepository channelRepository;

    @Autowired
    public ChannelViewStatsService(ChannelRepository channelRepository) {
        this.channelRepository = channelRepository;
    }

    public void incrementChannelViewers(Integer providerId, Integer channelId) {
        // computeIfAbsent creates the provider's map on first use, and merge adds 1 atomically, so
        // concurrent reports for one channel are not lost.
        viewers.computeIfAbsent(providerId, id -> new ConcurrentHashMap<>()).merge(channelId, 1L, Long::sum);
    }

    /**
     * Never goes below zero; a channel without viewers is dropped.
     */
    public void decrementChannelViewers(Integer providerId, Integer channelId) {
        // Returning null from computeIfPresent removes the entry: a count of 2 becomes 1, a count
        // of 1 is removed, and a channel that is not present stays absent.
        viewers.computeIfAbsent(providerId, id -> new ConcurrentHashMap<>())
                .computeIfPresent(channelId, (id, count) -> count > 1 ? count - 1 : null);
    }

    /**
     * The topSize most watched channels over all providers, most viewers first.
     */
    public List<ChannelsViewStat> topPopularChannels(Integer topSize) {
        Map<Integer, Long> total = new HashMap<>();
        // Example: provider 1 has channel 5 at 3 and provider 2 has channel 5 at 2, so channel 5
        // totals 5. The maps are read while reports may still change them.
        viewers.values().forEach(channels -> channels.forEach((channelId, count) -> total.merge(channelId, count, Long::sum)));
        return top(total, topSize);
    }

    /**
     * The topSize most watched channels among the provider's devices, most viewers first.
     */
    public List<ChannelsViewStat> topPopularChannels(Integer topSize, Integer providerId) {
        return top(new HashMap<>(viewers.getOrDefault(providerId, Map.of())), topSize);
    }

    private List<ChannelsViewStat> top(Map<Integer, Long> channelViewers, Integer topSize) {
        List<Map.Entry<Integer, Long>> top = channelViewers.entrySet().stream()
                .sorted(Map.Entry.<Integer, Long>comparingByValue().reversed())
                .limit(topSize == null || topSize < 0 ? 0 : topSize)
                .collect(Collectors.toList());
        // One repository call loads all ranked channels. A channel id with no stored row still
        // appears in the result, with a null name.
        Map<Integer, Channel> channels = channelRepository.findAllById(top.stream().map(Map.Entry::getKey).collect(Collectors.toList()))
                .stream()
                .collect(Collectors.toMap(Channel::getId, Function.identity()));
        return top.stream().map(entry -> {
            ChannelsViewStat stat = new ChannelsViewStat();
            stat.setChannel(entry.getKey());
            Channel channel = channels.get(entry.getKey());
            stat.setName(channel == null ? null : channel.getDisplayName());
            stat.setViewers(entry.getValue());
            return stat;
        }).collect(Collectors.toList());
    }
}
