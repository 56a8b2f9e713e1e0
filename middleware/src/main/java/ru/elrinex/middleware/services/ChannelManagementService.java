/*
 * Keeps the entity caches and the channel and channel-tag configuration flags in step with
 * database changes to tariffs, channel tags, providers, subscriptions, channels and favorite
 * groups. Each handler runs after the publishing transaction commits, on an async thread. It reads
 * the source entity's class and id from the event and reloads the entity from its repository. It
 * then refreshes the matching regions through EntityCacheManager and publishes CAS update events
 * built by CasEventFactory. Channel and channel-tag handlers also raise flags in
 * ConfigurationService, which the two checkAndNotify methods later turn into a single
 * NotifyDevicesOnline event each before clearing them.
 */
package ru.elrinex.middleware.services;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.epg.EpgManager;
import ru.elrinex.middleware.event.EventAction;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.cas.CasEventFactory;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelDeleted;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelTagChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnChannelTagDeleted;
import ru.elrinex.middleware.event.channel.UpdateCacheOnFavoriteGroupChanged;
import ru.elrinex.middleware.event.channel.UpdateCacheOnFavoriteGroupDeleted;
import ru.elrinex.middleware.event.channel.UpdateCacheOnTarifChanged;
import ru.elrinex.middleware.event.device.NotifyDevicesOnline;
import ru.elrinex.middleware.event.epg.EpgSourceChannelChanged;
import ru.elrinex.middleware.event.epg.UpdateVersionOnChannelOffsetChanged;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSubscription;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.ChannelTag;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceSubscription;
import ru.elrinex.middleware.model.FavoriteGroup;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.ProviderFreeChannel;
import ru.elrinex.middleware.model.Tarif;
import ru.elrinex.middleware.repository.AccountSubscriptionRepository;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.ChannelTagRepository;
import ru.elrinex.middleware.repository.DeviceSubscriptionRepository;
import ru.elrinex.middleware.repository.ProviderFreeChannelRepository;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.TarifRepository;
import ru.elrinex.middleware.util.cache.EntityCacheManager;

/**
 * Класс, отвечающий за управление кэшами/конфигом канала.
 * Основная задача - корректно обновлять данные в кэше и в конфиге, а также при необходимости уведомлять клиенты об изменении канального листа или пачки.
 */
@Service
public class ChannelManagementService {

    private static final Logger logger = LogManager.getLogger(ChannelManagementService.class);

    /**
     * Holds the channel and channel-tag "config changed" flags and the EPG version. Handlers here
     * raise the flags and the checkAndNotify methods read and clear them.
     */
    private final ConfigurationService configurationService;
    private final ChannelRepository channelRepository;
    private final EntityCacheManager entityCacheManager;
    private final ApplicationEventPublisher eventPublisher;
    private final EpgManager epgManager;
    private final TarifRepository tarifRepository;
    private final ChannelTagRepository channelTagRepository;
    private final ProviderRepository providerRepository;
    private final ProviderFreeChannelRepository providerFreeChannelRepository;
    private final AccountSubscriptionRepository accountSubscriptionRepository;
    private final DeviceSubscriptionRepository deviceSubscriptionRepository;
    private final CasEventFactory casEventFactory;

    @Autowired
    public ChannelManagementService(ConfigurationService configurationService,
                                    ChannelRepository channelRepository,
                                    EntityCacheManager entityCacheManager,
                                    ApplicationEventPublisher eventPublisher,
                                    EpgManager epgManager,
                                    TarifRepository tarifRepository,
                                    ChannelTagRepository channelTagRepository,
                                    ProviderRepository providerRepository,
                                    ProviderFreeChannelRepository providerFreeChannelRepository,
                                    AccountSubscriptionRepository accountSubscriptionRepository,
                                    DeviceSubscriptionRepository deviceSubscriptionRepository,
                                    CasEventFactory casEventFactory) {
        this.configurationService = configurationService;
        this.channelRepository = channelRepository;
        this.entityCacheManager = entityCacheManager;
        this.eventPublisher = eventPublisher;
        this.casEventFactory = casEventFactory;
        this.epgManager = epgManager;
        this.tarifRepository = tarifRepository;
        this.channelTagRepository = channelTagRepository;
        this.providerRepository = providerRepository;
        this.providerFreeChannelRepository = providerFreeChannelRepository;
        this.accountSubscriptionRepository = accountSubscriptionRepository;
        this.deviceSubscriptionRepository = deviceSubscriptionRepository;
    }

    /**
     * Because of TransactionalEventListener plus Async, this runs outside the publisher's
     * transaction, so each branch reloads the entity by id to see committed data. An id that no
     * longer resolves makes the branch do nothing. Ids are narrowed with intValue to the integer
     * keys the repositories take. Source classes not listed below are ignored.
     */
    @TransactionalEventListener(UpdateCacheOnTarifChanged.class)
    @Async
    public void handleTarifChanged(UpdateCacheOnTarifChanged event) {
        SourceEntity entity = event.getSource();
        Class<?> entityClass = entity.getEntityClass();

        if (Tarif.class.equals(entityClass)) {
            Optional<Tarif> maybeTariff = tarifRepository.findById(entity.getEntityId().intValue());
            if (maybeTariff.isPresent()) {
                Tarif tarif = maybeTariff.get();

                // Clears and rebuilds every tariff cache, not just this tariff's entries, before
                // refreshing the channel tags of this one tariff.
                refreshTariffsCaches();

                entityCacheManager.refreshChannelTagsByTariffId(tarif.getId());

                // Among the branches of this handler, only the Tarif one also tells online devices
                // directly, using the tariff as the event source.
                eventPublisher.publishEvent(new NotifyDevicesOnline(SourceEntityFactory.sourceOf(tarif)));

                //рассылка обновлений по СAS серверу
                eventPublisher.publishEvent(casEventFactory.create(tarif));
            }
        } else if (ChannelTag.class.equals(entityClass)) {
            Optional<ChannelTag> maybeChannelTag = channelTagRepository.findById(entity.getEntityId().intValue());
            if (maybeChannelTag.isPresent()) {
                ChannelTag channelTag = maybeChannelTag.get();

                // An empty list in the event means no tariffs were supplied, so the enabled
                // tariffs linked to the tag are looked up instead. For example, [3, 5] from the
                // event is used as is, while [] triggers the query. The CAS event below gets
                // whichever list was chosen.
                List<Integer> tariffIds = event.getTariffIds();
                if (tariffIds.isEmpty()) {
                    tariffIds = tarifRepository.findTariffIdsByChannelTagIdAndEnabled(channelTag.getId(), true);
                }

                entityCacheManager.refreshChannelTagsByTariffIds(tariffIds);

                //рассылка обновлений по СAS серверу
                eventPublisher.publishEvent(casEventFactory.create(channelTag, tariffIds));
            }
        } else if (Provider.class.equals(entityClass)) {
            // Refreshes only the tariff cache entries tied to this provider; no CAS event or
            // device notification is sent for providers.
            Optional<Provider> maybeProvider = providerRepository.findById(entity.getEntityId().intValue());
            if (maybeProvider.isPresent()) {
                entityCacheManager.refreshTariffsCacheByProviders(Collections.singletonList(maybeProvider.get()));
            }
        } else if (ProviderFreeChannel.class.equals(entityClass)) {
            Optional<ProviderFreeChannel> maybeProviderFreeChannel = providerFreeChannelRepository.findById(entity.getEntityId().intValue());
            if (maybeProviderFreeChannel.isPresent()) {
                // Besides the free channel itself, passes on the previous device type id carried
                // by the event.
                entityCacheManager.refreshTariffsCacheByProviderFreeChannels(Collections.singletonList(maybeProviderFreeChannel.get()), event.getPreviousDeviceTypeId());
            }
        } else if (AccountSubscription.class.equals(entityClass)) {
            Optional<AccountSubscription> maybeAccountSubscription = accountSubscriptionRepository.findById(entity.getEntityId().intValue());
            if (maybeAccountSubscription.isPresent()) {
                // The subscription's account may be null. Then the cache refresh is skipped, but
                // the CAS event below is still published with that account value.
                Account account = maybeAccountSubscription.get().getAccount();

                if (account != null) {
                    entityCacheManager.refreshTariffsCacheByAccountSubscriptions(account);
                }

                //рассылка обновлений по СAS серверу
                eventPublisher.publishEvent(casEventFactory.create(account));
            }
        } else if (DeviceSubscription.class.equals(entityClass)) {
            Optional<DeviceSubscription> maybeDeviceSubscription = deviceSubscriptionRepository.findById(entity.getEntityId().intValue());
            if (maybeDeviceSubscription.isPresent()) {
                // Same shape as the account branch: the cache refresh needs a non-null device, and
                // the CAS event is published either way.
                Device device = maybeDeviceSubscription.get().getDevice();

                if (device != null) {
                    entityCacheManager.refreshTariffsCacheByDeviceSubscriptions(device);
                }

                //рассылка обновлений по СAS серверу
                eventPublisher.publishEvent(casEventFactory.create(device));
            }
        }
    }

    /**
     * Unlike handleTarifChanged, the ChannelTag branch here always queries the enabled tariffs for
     * the tag instead of taking a list from the event.
     */
    @TransactionalEventListener(UpdateCacheOnChannelTagChanged.class)
    @Async
    public void handleChannelTagChange(UpdateCacheOnChannelTagChanged event) {
        SourceEntity entity = event.getSource();
        Class<?> entityClass = entity.getEntityClass();

        if (ChannelTag.class.equals(entityClass)) {
            Optional<ChannelTag> maybeChannelTag = channelTagRepository.findById(entity.getEntityId().intValue());
            if (maybeChannelTag.isPresent()) {
                ChannelTag channelTag = maybeChannelTag.get();

                // The enabled tariffs linked to this tag. Their channel-tag cache entries are
                // refreshed and the same ids go to the CAS event.
                List<Integer> tariffIds = tarifRepository.findTariffIdsByChannelTagIdAndEnabled(channelTag.getId(), true);
                entityCacheManager.refreshChannelTagsByTariffIds(tariffIds);

                //рассылка обновлений по СAS серверу
                eventPublisher.publishEvent(casEventFactory.create(channelTag, tariffIds));

            }
        } else if (Tarif.class.equals(entityClass)) {
            Optional<Tarif> maybeTarif = tarifRepository.findById(entity.getEntityId().intValue());
            if (maybeTarif.isPresent()) {
                Tarif tarif = maybeTarif.get();

                // Refreshes the channel tags of this single tariff; the full tariff caches are not
                // rebuilt here.
                entityCacheManager.refreshChannelTagsByTariffId(tarif.getId());

                //рассылка обновлений по СAS серверу
                eventPublisher.publishEvent(casEventFactory.create(tarif));
            }
        }

        // The flag is raised whichever branch ran, even when the entity was not found or the
        // source class matched neither branch.
        configurationService.setChannelTagConfigStateEnabled(true);
    }

    /**
     * The deleted tag can no longer be loaded, so this handler works from the id in the source and
     * the tariff and channel id lists the event carries.
     */
    @TransactionalEventListener(UpdateCacheOnChannelTagDeleted.class)
    @Async
    public void handleChannelTagDelete(UpdateCacheOnChannelTagDeleted event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();

        if (ChannelTag.class.equals(entityClass)) {
            Integer channelTagId = source.getEntityId().intValue();
            // Refreshes the channel cache entries held under the deleted tag's id.
            entityCacheManager.refreshChannelsCacheByChannelTagId(channelTagId);

            List<Integer> tariffIds = event.getTariffIds();
            // The tariff refresh is skipped for an empty list, but the CAS event below is
            // published even then.
            if (!tariffIds.isEmpty()) {
                entityCacheManager.refreshChannelTagsByTariffIds(tariffIds);
            }

            eventPublisher.publishEvent(casEventFactory.createForChannelTag(tariffIds));
            // One CAS event is published per channel id listed in the event. An empty list
            // publishes none.
            event.getChannelIds().forEach(
                    channelId -> eventPublisher.publishEvent(casEventFactory.create(channelId))
            );

            // Raised only for ChannelTag sources, unlike handleChannelTagChange, which raises its
            // flag for any source.
            configurationService.setChannelTagConfigStateEnabled(true);
        }
    }

    @TransactionalEventListener(UpdateCacheOnChannelChanged.class)
    @Async
    public void handleChannelChange(UpdateCacheOnChannelChanged event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();

        if (Channel.class.equals(entityClass)) {
            // For a Channel source, the channel's own cache entry is replaced first. Then the
            // cached channel lists of every enabled tag containing it are rebuilt, so tag lists
            // reflect the new channel data.
            Optional<Channel> maybeChannel = channelRepository.findById(source.getEntityId().intValue());
            if (maybeChannel.isPresent()) {
                Channel channel = maybeChannel.get();
                entityCacheManager.putChannel(channel);

                // Ids of enabled channel tags that include this channel. The same list drives the
                // cache refresh and the CAS event.
                List<Integer> channelTagIds = channelTagRepository.findByChannelAndEnabled(channel.getId(), true);
                logger.debug("List of channel tags to be updated: {}", channelTagIds);
                entityCacheManager.refreshChannelsCacheByChannelTagIds(channelTagIds);

                //рассылка обновлений по СAS серверу
                eventPublisher.publishEvent(casEventFactory.create(channel, channelTagIds));
            }
        } else if (ChannelTag.class.equals(entityClass)) {
            Optional<ChannelTag> maybeChannelTag = channelTagRepository.findById(source.getEntityId().intValue());
            if (maybeChannelTag.isPresent()) {
                ChannelTag channelTag = maybeChannelTag.get();
                Integer channelTagId = channelTag.getId();
                // For a ChannelTag source, only that tag's channel list is refreshed. The enabled
                // tariffs of the tag are looked up just to build the CAS event.
                entityCacheManager.refreshChannelsCacheByChannelTagId(channelTagId);

                List<Integer> tariffIds = tarifRepository.findTariffIdsByChannelTagIdAndEnabled(channelTagId, true);

                //рассылка обновлений по СAS серверу
                eventPublisher.publishEvent(casEventFactory.create(channelTag, tariffIds));
            }
        }

        // Raised for any source class, even when nothing was found or refreshed.
        configurationService.setChannelConfigStateEnabled(true);
    }

    @TransactionalEventListener(UpdateCacheOnChannelDeleted.class)
    @Async
    public void handleChannelDelete(UpdateCacheOnChannelDeleted event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();

        // Only channel deletions are handled; any other source returns before touching caches, CAS
        // or flags.
        if (!Channel.class.equals(entityClass)) {
            return;
        }

        int channelId = event.getSource().getEntityId().intValue();
        // The deleted channel is not reloaded. Its cache entry is removed by id, and the tags it
        // belonged to come from the event.
        entityCacheManager.removeChannel(channelId);

        List<Integer> channelTags = event.getChannelTagIds();
        // Tag channel lists are rebuilt only when the event names tags; with an empty list no tag
        // cache is refreshed.
        if (!channelTags.isEmpty()) {
            entityCacheManager.refreshChannelsCacheByChannelTagIds(channelTags);
        }

        //рассылка обновлений по СAS серверу
        eventPublisher.publishEvent(casEventFactory.createForChannel(channelTags));
        // Two CAS events are always published: one for the affected tags, even if the list is
        // empty, and one for the deleted channel id.
        eventPublisher.publishEvent(casEventFactory.create(channelId));

        configurationService.setChannelConfigStateEnabled(true);
    }

    /**
     * Refreshes favorite-group cache data keyed by channel ids. A Channel source refreshes just
     * that one channel. A FavoriteGroup source refreshes every channel the repository finds in the
     * group. No CAS event is sent and no config flag is raised.
     */
    @TransactionalEventListener(UpdateCacheOnFavoriteGroupChanged.class)
    @Async
    public void handleFavoriteGroupChange(UpdateCacheOnFavoriteGroupChanged event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();

        if (Channel.class.equals(entityClass)) {
            entityCacheManager.refreshFavoriteGroupsCache(
                    Collections.singletonList(source.getEntityId().intValue())
            );
        } else if (FavoriteGroup.class.equals(entityClass)) {
            // Channel ids belonging to the changed group. An empty result is passed on to the
            // refresh as is.
            List<Integer> channelIds = channelRepository.findByFavoritesGroup(source.getEntityId().intValue());

            entityCacheManager.refreshFavoriteGroupsCache(channelIds);
        }
    }

    /**
     * The deleted group can no longer be queried, so the channel ids come from the event. An empty
     * list skips the refresh entirely.
     */
    @TransactionalEventListener(UpdateCacheOnFavoriteGroupDeleted.class)
    @Async
    public void handleFavoriteGroupDelete(UpdateCacheOnFavoriteGroupDeleted event) {
        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();

        if (FavoriteGroup.class.equals(entityClass)) {
            List<Integer> channelIds = event.getChannelIds();
            if (!channelIds.isEmpty()) {
                entityCacheManager.refreshFavoriteGroupsCache(channelIds);
            }
        }
    }

    @TransactionalEventListener(EpgSourceChannelChanged.class)
    @Async
    public void handleEpgSourceChannelChange(EpgSourceChannelChanged event) {
        // Raised before the source check, so the channel config flag is set for every event of
        // this type, even when no import follows.
        configurationService.setChannelConfigStateEnabled(true);

        SourceEntity source = event.getSource();
        Class<?> entityClass = source.getEntityClass();

        if (Channel.class.equals(entityClass)) {
            // The EPG import for the channel runs on this async thread. A channel id that no
            // longer resolves skips the import.
            channelRepository.findById(source.getEntityId().intValue()).ifPresent(
                    channel -> {
                        logger.info("Starting EPG import for {} due to changing EPG source channel.", channel);
                        epgManager.importEPGForChannel(channel);
                    }
            );
        }
    }

    /**
     * Any channel offset change only bumps the EPG version; the event's contents are not read.
     */
    @TransactionalEventListener(UpdateVersionOnChannelOffsetChanged.class)
    @Async
    public void handleUpdateVersionOnChannelOffsetChanged(UpdateVersionOnChannelOffsetChanged event) {
        configurationService.incrementEpgVersion();
    }

    /**
     * Wipes all tariff caches, then rebuilds them from four sources in turn: provider free
     * channels, providers, device subscriptions and account subscriptions. Called from the Tarif
     * branch of handleTarifChanged and public for other callers.
     */
    public void refreshTariffsCaches() {
        entityCacheManager.cleanTariffsCaches();

        entityCacheManager.refreshTariffsCacheByProviderFreeChannels();

        entityCacheManager.refreshTariffsCacheByProviders();

        entityCacheManager.refreshTariffsCacheByDeviceSubscriptions();

        entityCacheManager.refreshTariffsCacheByAccountSubscriptions();
    }

    /**
     * Turns a raised channel config flag into one NotifyDevicesOnline event and clears the flag.
     * Any number of handler calls that set the flag before this runs produce a single
     * notification. If the flag is not set, nothing is published.
     */
    public void checkAndNotifyOnChannelsChanged() {
        if (configurationService.isChannelConfigStateEnabled()) {
            eventPublisher.publishEvent(new NotifyDevicesOnline(new SourceEntity(EventAction.StateChannelConfig)));
            configurationService.setChannelConfigStateEnabled(false);
        }
    }

    /**
     * Same check-publish-clear pattern as checkAndNotifyOnChannelsChanged, but for the channel-tag
     * flag and the StateChannelTagConfig action.
     */
    public void checkAndNotifyOnChannelTagsChanged() {
        if (configurationService.isChannelTagConfigStateEnabled()) {
            eventPublisher.publishEvent(new NotifyDevicesOnline(new SourceEntity(EventAction.StateChannelTagConfig)));
            configurationService.setChannelTagConfigStateEnabled(false);
        }
    }

}
