/*
 * Spring component that turns model changes into CAS update events by working out which device
 * unique ids or channel ids are affected. Tariff-based methods ask DeviceRepository for the
 * devices on each tariff. Channel-based methods first ask TarifRepository for the enabled tariffs
 * of each tag, then do the same. Results are merged in a HashSet, so duplicates vanish and order
 * is not kept, before being copied into a list for the event. Sources come from reflection on the
 * entity, except in the createFor methods, which get no entity and use an EventAction source.
 */
package ru.elrinex.middleware.event.cas;

import static ru.elrinex.middleware.event.SourceEntityFactory.sourceOf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.event.EventAction;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.repository.TarifRepository;

@Component
public class CasEventFactory {

    private final DeviceRepository deviceRepository;
    private final TarifRepository tarifRepository;

    public CasEventFactory(DeviceRepository deviceRepository, TarifRepository tarifRepository) {
        this.deviceRepository = deviceRepository;
        this.tarifRepository = tarifRepository;
    }

    public UserStateChanged create(Tarif tarif){
        // Example: devices {a,b} on this tariff give resource ids a and b; a null tariff id gives
        // an empty list.
        Set<String> resources = new HashSet<>(getResourceIdsByTariffId(tarif.getId()));
        return new UserStateChanged(sourceOf(tarif), new ArrayList<>(resources));
    }

    /**
     * The source is the channel with this ID.
     */
    public ContentStateChanged create(Integer channelId){
        return new ContentStateChanged(new SourceEntity(channelId, Channel.class), channelId);
    }

    /**
     * Unions the devices of every listed tariff: tariff 1 with {a,b} and tariff 2 with {b,c} give
     * a, b and c once each. A null list throws NullPointerException; null ids inside it are
     * skipped.
     */
    public UserStateChanged create(ChannelTag channelTag, List<Integer> tariffIds){
        Set<String> resources = new HashSet<>();
        for (Integer tariffId : tariffIds) {
            resources.addAll(getResourceIdsByTariffId(tariffId));
        }

        return new UserStateChanged(sourceOf(channelTag), new ArrayList<>(resources));
    }

    public UserStateChanged createForChannelTag(List<Integer> tariffIds){
        Set<String> resources = new HashSet<>();
        for (Integer tariffId : tariffIds) {
            resources.addAll(getResourceIdsByTariffId(tariffId));
        }

        // With no entity to reflect on, the source is the ChannelTagDeleted action: id 8, class
        // EventAction.
        return new UserStateChanged(new SourceEntity(EventAction.ChannelTagDeleted), new ArrayList<>(resources));
    }

    public UserStateChanged create(Channel channel, List<Integer> channelTagIds){
        // Only tariffs enabled for each tag contribute devices.
        Set<String> resources = getResourceIdsByChannelTags(channelTagIds);

        return new UserStateChanged(sourceOf(channel), new ArrayList<>(resources));
    }

    public UserStateChanged createForChannel(List<Integer> channelTagIds){
        Set<String> resources = getResourceIdsByChannelTags(channelTagIds);

        // The source id is the ChannelDeleted ordinal, 7, with EventAction as its class.
        return new UserStateChanged(new SourceEntity(EventAction.ChannelDeleted), new ArrayList<>(resources));
    }

    public UserStateChanged create(Account account){
        SourceEntity source = sourceOf(account);
        // No HashSet is used here, so duplicates from the repository are kept.
        List<String> deviceUniqueIds = getResourceIdsByAccountId(account.getId());

        if(!deviceUniqueIds.isEmpty()){
            return new UserStateChanged(source, deviceUniqueIds);
        }

        // Having no devices gives the same result as passing an empty list: an event with no
        // resource ids.
        return new UserStateChanged(source);
    }

    public UserStateChangedOnEntityChanged createOnEntityChanged(Account account, List<String> deviceUniqueIds){
        SourceEntity source = sourceOf(account);

        // Null or empty input yields an event with no resource ids instead of failing.
        if(deviceUniqueIds != null && !deviceUniqueIds.isEmpty()){
            return new UserStateChangedOnEntityChanged(source, deviceUniqueIds);
        }

        return new UserStateChangedOnEntityChanged(source);
    }

    public UserStateChanged create(Device device){
        // One device yields a single-element list; a null unique id becomes one null entry.
        return new UserStateChanged(sourceOf(device), device.getUniqueId());
    }

    public UserStateChangedOnEntityChanged createOnEntityChanged(Device device){
        return new UserStateChangedOnEntityChanged(sourceOf(device), device.getUniqueId());
    }

    private Set<String> getResourceIdsByChannelTags(List<Integer> channelTagIds){
        Set<String> resources = new HashSet<>();
        for (Integer channelTagId : channelTagIds) {
            List<Integer> tariffIds = tarifRepository.findTariffIdsByChannelTagIdAndEnabled(channelTagId, true);
            for (Integer tariffId : tariffIds) {
                resources.addAll(getResourceIdsByTariffId(tariffId));
            }
        }
        return resources;
    }

    /**
     * A null account id returns an empty list without calling the repository.
     */
    private List<String> getResourceIdsByAccountId(Integer accountId){
        List<String> resourceIds = new ArrayList<>();
        if(accountId != null){
            resourceIds.addAll(deviceRepository.findDeviceUniqueIdsByAccountId(accountId));
        }

        return resourceIds;
    }

    private List<String> getResourceIdsByTariffId(Integer tariffId){
        List<String> resourceIds = new ArrayList<>();
        if(tariffId != null){
            resourceIds.addAll(deviceRepository.findDeviceUniqueIdsByTarifId(tariffId));
        }

        return resourceIds;
    }
}
