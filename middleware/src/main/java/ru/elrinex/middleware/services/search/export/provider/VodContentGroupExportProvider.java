/*
 * Turns a VOD content group into search-index entries. A group with no parent becomes a season
 * entry; a group with a parent becomes an episode entry, and every child group the repository
 * returns is first added as an episode. For a season with linked content, it also asks the content
 * export provider to re-export that content together with its groups. Seasons and episodes share
 * one uid prefix, which the delete payload reuses.
 */
package ru.elrinex.middleware.services.search.export.provider;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UriComponentsBuilder;

import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.message.search.ServiceSearchContentType;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.repository.vod.VodContentGroupRepository;
import ru.elrinex.middleware.services.search.export.dto.SearchContentDto;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.core.search.SearchDomain;
import ru.elrinex.tms.api.core.search.SearchType;

@Component
public class VodContentGroupExportProvider extends BaseEntityExportProvider implements EntityExportProvider {

    /**
     * {0} is the content id, {1} the season group id and {2} the episode group id. For content 7,
     * season 12 and episode 30 the link reads vod/?series=7&season=12&episode=30.
     */
    private static final String TEMPLATE_EPISODE = "vod/?series={0}&season={1}&episode={2}";
    private static final String TEMPLATE_SEASON = "vod/?series={0}&season={1}";

    /**
     * The templates are parsed once and reused, and each export expands the placeholders into a
     * new string.
     */
    private static final UriComponentsBuilder URI_COMPONENTS_BUILDER_EPISODE =
            UriComponentsBuilder.fromUriString(TEMPLATE_EPISODE);
    private static final UriComponentsBuilder URI_COMPONENTS_BUILDER_SEASON =
            UriComponentsBuilder.fromUriString(TEMPLATE_SEASON);
    /**
     * Season and episode entries both use this prefix, so a group id yields the same uid whichever
     * kind it was exported as, and getBusDeletePayload relies on that.
     */
    private static final String UID_PREFIX = "vod-serial-";

    private final VodContentExportProvider vodContentExportProvider;
    private final VodContentGroupRepository vodContentGroupRepository;

    @Autowired
    public VodContentGroupExportProvider(ImageCustomMapper imageCustomMapper,
                                         VodContentGroupRepository vodContentGroupRepository,
                                         @Lazy VodContentExportProvider vodContentExportProvider
    ) {
        super(imageCustomMapper);
        this.vodContentGroupRepository = vodContentGroupRepository;
        this.vodContentExportProvider = vodContentExportProvider;
    }

    @Override
    public boolean isSupported(Object entity) {
        return entity instanceof VodContentGroup;
    }

    @Override
    public boolean isSupported(SourceEntity sourceEntity) {
        // Uses exact class equality, so a source entity naming a subclass does not match, unlike
        // the instanceof check above.
        return VodContentGroup.class.equals(sourceEntity.getEntityClass());
    }

    @Override
    public Object findEntity(Number id) {
        // Yields null rather than throwing when no group has this id, and the Number is narrowed
        // with intValue before the lookup.
        return vodContentGroupRepository.findById(id.intValue()).orElse(null);
    }

    @Override
    public List<SearchContent> process(Object entity) {
        VodContentGroup vodContentGroup = (VodContentGroup) entity;

        return process(vodContentGroup, false);
    }

    /**
     * Passing true for callFromContent skips the call back into the content provider. The list
     * holds the child episodes first, then either this group's own episode entry, or the content
     * entries followed by the season entry.
     */
    public List<SearchContent> process(VodContentGroup vodContentGroup, boolean callFromContent) {
        List<SearchContent> result = new ArrayList<>();

        List<VodContentGroup> childVodContentGroups = vodContentGroupRepository.findByParentGroup(vodContentGroup);
        // The repository result is checked for null, so a null return adds no episodes instead of
        // failing.
        if (childVodContentGroups != null) {
            for (VodContentGroup episode : childVodContentGroups) {
                result.add(processEpisode(episode));
            }
        }

        // A group with a parent is itself an episode, so it gets only its episode entry, with no
        // season entry and no content re-export.
        if (vodContentGroup.getParentGroup() != null) {
            result.add(processEpisode(vodContentGroup));
            return result;
        }

        SearchContentDto searchContent = new SearchContentDto();
        searchContent.setServiceType(ServiceSearchContentType.VOD);
        // These defaults apply when the group has no content. The parentUid then becomes
        // vod-film-0, the data becomes ". " plus the caption, and the link uses series=0.
        int vodContentId = 0;
        String vodContentName = "";

        VodContent vodContent = vodContentGroup.getVodContent();
        if (vodContent != null) {
            vodContentId = vodContent.getId();
            vodContentName = vodContent.getName();
            if (!callFromContent) {
                // The repository list is extended in place with this group before it is handed
                // over, so the content provider receives this group alongside whatever the
                // repository returned.
                List<VodContentGroup> vodContentGroups = vodContentGroupRepository.findByVodContent(vodContent);
                vodContentGroups.add(vodContentGroup);
                result.addAll(vodContentExportProvider.process(vodContent, vodContentGroups, false));
            }
        }
        Integer vodContentGroupId = vodContentGroup.getId();
        String vodContentGroupCaption = vodContentGroup.getCaption();
        searchContent.setName(vodContentGroupCaption);
        searchContent.setParentName(vodContentName);
        searchContent.setData(vodContentName + ". " + vodContentGroupCaption);
        searchContent.setType(SearchType.SEASON);
        searchContent.setParentUid("vod-film-" + vodContentId);
        searchContent.setUid(UID_PREFIX + vodContentGroupId);
        searchContent.setDomain(SearchDomain.VOD);
        searchContent.setSource("Movies");

        // For content 7 and group 12 this yields vod/?series=7&season=12.
        final String uri = URI_COMPONENTS_BUILDER_SEASON
                .buildAndExpand(vodContentId, vodContentGroupId)
                .toUriString();
        searchContent.setItemUri(uri);

        // The group's own poster is used first, with the content image as the fallback. With
        // neither, no image fields or orientation are set.
        Image image = null;
        if (vodContentGroup.getPoster() != null) {
            image = vodContentGroup.getPoster();
            String imageUrl = imageCustomMapper.getPosterImage(image.getId());
            searchContent.setImageUrl(imageUrl);
            searchContent.setImage(getImageDto(image, imageUrl));
        } else if (vodContent != null && vodContent.getImage() != null) {
            image = vodContent.getImage();
            String imageUrl = imageCustomMapper.getPosterImage(image.getId());
            searchContent.setImageUrl(imageUrl);
            searchContent.setImage(getImageDto(image, imageUrl));
        }
        if (image != null) {
            setOrientation(searchContent, image);
        }

        result.add(searchContent);

        return result;
    }

    /**
     * Both the content and the parent group must be non-null, since both are dereferenced without
     * checks. The parent acts as the season, so the data reads content name, season caption, then
     * episode caption, for example "Show. Season 1. Pilot".
     */
    private SearchContent processEpisode(VodContentGroup vodContentGroup) {
        VodContent vodContent = vodContentGroup.getVodContent();
        VodContentGroup parentGroup = vodContentGroup.getParentGroup();
        int vodContentId = vodContent.getId();
        Integer vodContentGroupId = vodContentGroup.getId();
        String vodContentGroupCaption = vodContentGroup.getCaption();
        Integer parentGroupId = parentGroup.getId();
        String parentGroupCaption = parentGroup.getCaption();
        SearchContent searchContent = new SearchContentDto();
        searchContent.setName(vodContentGroupCaption);
        searchContent.setData(vodContent.getName() + ". " + parentGroupCaption + ". " + vodContentGroupCaption);
        searchContent.setParentName(parentGroupCaption);
        searchContent.setSearchType(SearchType.EPISODE);
        searchContent.setParentUid("vod-film-" + vodContentId);
        searchContent.setUid(UID_PREFIX + vodContentGroupId);
        searchContent.setDomain(SearchDomain.VOD);

        final String uri = URI_COMPONENTS_BUILDER_EPISODE
                .buildAndExpand(vodContentId, parentGroupId, vodContentGroupId)
                .toUriString();
        searchContent.setItemUri(uri);

        // The image is chosen from the episode poster, then the season poster, then the content
        // image, and the first one present wins.
        Image image = null;
        if (vodContentGroup.getPoster() != null) {
            image = vodContentGroup.getPoster();
            String imageUrl = imageCustomMapper.getPosterImage(image.getId());
            searchContent.setImageUrl(imageUrl);
            searchContent.setImage(getImageDto(image, imageUrl));
        } else if (vodContentGroup.getParentGroup().getPoster() != null) {
            image = vodContentGroup.getParentGroup().getPoster();
            String imageUrl = imageCustomMapper.getPosterImage(image.getId());
            searchContent.setImageUrl(imageUrl);
            searchContent.setImage(getImageDto(image, imageUrl));
        } else if (vodContent.getImage() != null) {
            image = vodContent.getImage();
            String imageUrl = imageCustomMapper.getPosterImage(image.getId());
            searchContent.setImageUrl(imageUrl);
            searchContent.setImage(getImageDto(image, imageUrl));
        }
        if (image != null) {
            setOrientation(searchContent, image);
        }
        return searchContent;
    }

    @Override
    public SearchContentDelete getBusDeletePayload(Object entity) {
        // This is built from the same prefix as the export, so it removes a season entry or an
        // episode entry alike.
        return SearchContentDelete.of(UID_PREFIX + ((VodContentGroup) entity).getId());
    }

}
