/*
 * Turns a Channel into one search entry for the TV domain, or into nothing when the channel cache
 * has no tariff hashes for it. The public process checks the tariff list, and the private overload
 * fills the name, uid, item URI and logo. getUid is also called by the EPG provider so that
 * programme entries carry their channel's uid. Deletion sends a SearchContentDelete built from the
 * channel id and that same uid.
 */
package ru.elrinex.middleware.services.search.export.provider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UriComponentsBuilder;

import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.message.search.ServiceSearchContentType;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.cache.ChannelCacheRepository;
import ru.elrinex.middleware.services.search.export.dto.SearchContentDto;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.core.search.SearchDomain;
import ru.elrinex.tms.api.core.search.SearchType;

@Component
public class ChannelExportProvider extends BaseEntityExportProvider implements EntityExportProvider {

    private static final String TEMPLATE = "tv/?channel={0}";
    /**
     * buildAndExpand fills the template variable {0} by position, so channel id 42 yields
     * "tv/?channel=42".
     */
    private static final UriComponentsBuilder URI_COMPONENTS_BUILDER = UriComponentsBuilder.fromUriString(TEMPLATE);

    private static final String UID_PREFIX = "tv-channel-";

    private final ChannelRepository channelRepository;
    private final ChannelCacheRepository channelCacheRepository;

    @Autowired
    public ChannelExportProvider(ImageCustomMapper imageCustomMapper, ChannelRepository channelRepository, ChannelCacheRepository channelCacheRepository) {
        super(imageCustomMapper);
        this.channelRepository = channelRepository;
        this.channelCacheRepository = channelCacheRepository;
    }

    @Override
    public boolean isSupported(Object entity) {
        return entity instanceof Channel;
    }

    @Override
    public boolean isSupported(SourceEntity sourceEntity) {
        return Channel.class.equals(sourceEntity.getEntityClass());
    }


    @Override
    public Object findEntity(Number id) {
        // The Number is narrowed with intValue, and a missing channel becomes null rather than an
        // empty Optional.
        return channelRepository.findById(id.intValue()).orElse(null);
    }

    @Override
    public List<SearchContent> process(Object entity) {
        Channel channel = (Channel) entity;
        // A channel linked to no tariff produces no search entry: an empty collection leads to an
        // empty list.
        Collection<String> tariffHashes = channelCacheRepository.getTariffHashListByChannelId(channel.getId());
        if (tariffHashes.size() > 0) {
            return process(channel);
        } else {
            return Collections.emptyList();
        }
    }

    private List<SearchContent> process(Channel channel) {
        Integer channelId = channel.getId();
        String channelDisplayName = channel.getDisplayName();

        SearchContent searchContent = new SearchContentDto();
        searchContent.setChannelId(channelId);
        searchContent.setServiceType(ServiceSearchContentType.CHANNEL);

        searchContent.setName(channelDisplayName);
        searchContent.setData(channelDisplayName);
        searchContent.setUid(getUid(channel));
        searchContent.setSource("TV");
        searchContent.setDomain(SearchDomain.TV);
        searchContent.setSearchType(SearchType.CHANNEL);
        searchContent.setItemUri(URI_COMPONENTS_BUILDER.buildAndExpand(channelId).toUriString());


        // Without a logo the entry is sent with no image and no orientation.
        setLogo(channel.getLogo(), searchContent);
        return Collections.singletonList(searchContent);
    }

     /**
      * Channel 7 gives "tv-channel-7"; the deletion payload and the EPG entries depend on this
      * exact format.
      */
     String getUid(Channel channel) {
        return UID_PREFIX + channel.getId();
    }


    @Override
    public SearchContentDelete getBusDeletePayload(Object entity) {
        Channel channel = (Channel) entity;
        // The uid passed here matches the one set by process, so the delete refers to the entry
        // that was exported.
        return SearchContentDelete.of(channel.getId(), getUid(channel), true);
    }
}
