/*
 * Builds search entries for a VodContent: one entry for the content itself, typed SERIES when it
 * belongs to any group and MOVIE otherwise. When asked, it adds the entries that
 * VodContentGroupExportProvider produces for each top-level group. The Object overload loads the
 * groups from the repository and always asks for group export. The public three-argument overload
 * can take a ready group list with processGroup false to get only the content entry. Ratings come
 * from RatingRepository, image URLs come from ImageCustomMapper, and deletion uses only the uid.
 */
package ru.elrinex.middleware.services.search.export.provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UriComponentsBuilder;

import ru.elrinex.middleware.bus.api.message.search.SearchContent;
import ru.elrinex.middleware.bus.api.message.search.SearchContentDelete;
import ru.elrinex.middleware.bus.api.message.search.ServiceSearchContentType;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.rating.Rating;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentCategory;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.repository.rating.RatingRepository;
import ru.elrinex.middleware.repository.vod.VodContentGroupRepository;
import ru.elrinex.middleware.repository.vod.VodContentRepository;
import ru.elrinex.middleware.services.search.export.dto.SearchContentDto;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.core.search.SearchDomain;
import ru.elrinex.tms.api.core.search.SearchType;

@Component
public class VodContentExportProvider extends BaseEntityExportProvider implements EntityExportProvider {

    private static final String TEMPLATE = "vod/?movie={0}";
    private static final UriComponentsBuilder URI_COMPONENTS_BUILDER = UriComponentsBuilder.fromUriString(TEMPLATE);

    private static final String DEFAULT_SERIES_NAME = "Сериал";
    private static final String DEFAULT_MOVIE_NAME = "Фильм";

    /**
     * Package-visible, so other classes in this package can build or match the same uid.
     */
    static final String UID_PREFIX = "vod-film-";

    private final VodContentGroupExportProvider vodContentGroupExportProvider;
    private final VodContentRepository vodContentRepository;
    private final VodContentGroupRepository vodContentGroupRepository;
    private final RatingRepository ratingRepository;


    @Autowired
    public VodContentExportProvider(ImageCustomMapper imageCustomMapper,
                                    VodContentRepository vodContentRepository,
                                    @Lazy VodContentGroupExportProvider vodContentGroupExportProvider,
                                    VodContentGroupRepository vodContentGroupRepository,
                                    RatingRepository ratingRepository) {
        super(imageCustomMapper);
        this.vodContentRepository = vodContentRepository;
        this.vodContentGroupExportProvider = vodContentGroupExportProvider;
        this.vodContentGroupRepository = vodContentGroupRepository;
        this.ratingRepository = ratingRepository;
    }


    @Override
    public boolean isSupported(Object entity) {
        return entity instanceof VodContent;
    }

    @Override
    public boolean isSupported(SourceEntity sourceEntity) {
        return VodContent.class.equals(sourceEntity.getEntityClass());
    }



    @Override
    public Object findEntity(Number id) {
        return vodContentRepository.findById(id.intValue()).orElse(null);
    }

    @Override
    public List<SearchContent> process(Object entity) {
        VodContent vodContent = (VodContent)entity;
        List<VodContentGroup> vodContentGroups = vodContentGroupRepository.findByVodContent(vodContent);
        return process(vodContent, vodContentGroups, true);
    }

    /**
     * Returns a mutable list whose last element is always this content's own entry, preceded by
     * any group entries.
     */
    public List<SearchContent> process(VodContent vodContent, List<VodContentGroup> vodContentGroups, boolean processGroup) {
        List<SearchContent> result = new ArrayList<>();
        Integer vodContentId = vodContent.getId();
        String vodContentName = vodContent.getName();
        SearchContent searchContent = new SearchContentDto();
        searchContent.setServiceType(ServiceSearchContentType.VOD);
        searchContent.setName(vodContentName);
        searchContent.setData(vodContentName);
        searchContent.setUid(UID_PREFIX + vodContentId);
        searchContent.setDomain(SearchDomain.VOD);
        // Id 15 gives "vod/?movie=15".
        searchContent.setItemUri(URI_COMPONENTS_BUILDER.buildAndExpand(vodContentId).toUriString());
        searchContent.setSource("Movies");
        searchContent.setYear(String.valueOf(vodContent.getYear()));
        VodContentCategory vodContentCategory = vodContent.getCategory();
        if (vodContentCategory != null) {
            searchContent.setGenre(vodContentCategory.getName());
        }
        Map<String, String> ratings = new HashMap<>();
        // The "direct" key is always present with a null value, unless a rating source with that
        // name overwrites it.
        ratings.put("direct", null);
        List<Rating> vodContentRatings = ratingRepository.findByVodContentId(vodContentId);
        // Ratings with a null value are skipped. When two ratings come from sources with the same
        // name, the one later in the list wins.
        for (Rating rating : vodContentRatings) {
            Float ratingValue = rating.getRating();
            if (ratingValue != null) {
                ratings.put(rating.getRatingSource().getName(), ratingValue.toString());
            }
        }
        searchContent.setRatings(ratings);
        Integer vodContentDuration = vodContent.getDuration();
        if (vodContentDuration != null) {
            // Stored duration is in minutes and is sent in seconds: 90 becomes 5400. A null
            // duration leaves the field unset.
            searchContent.setDuration(vodContentDuration * 60);
        }
        Image vodContentPoster = vodContent.getImage();
        if (vodContentPoster != null) {
            String posterImageUrl = imageCustomMapper.getPosterImage(vodContentPoster.getId());
            searchContent.setImageUrl(posterImageUrl);
            searchContent.setImage(getImageDto(vodContentPoster, posterImageUrl));
            // Orientation follows the poster's own dimensions, so a portrait poster gives V.
            setOrientation(searchContent, vodContentPoster);
        }
        Image image = vodContent.getBackgroundScreenshot();
        if (image != null) {
            // The background screenshot URL is also built by getPosterImage; only the URL is set,
            // with no ImageDto or orientation.
            searchContent.setBackgroundScreenShot(imageCustomMapper.getPosterImage(image.getId()));
        }
        // A null group list and an empty one both make the content a MOVIE.
        if (vodContentGroups != null && !vodContentGroups.isEmpty()) {
            searchContent.setSearchType(SearchType.SERIES);
            searchContent.setParentName(DEFAULT_SERIES_NAME);
            if (processGroup) {
                for (VodContentGroup vodContentGroup : vodContentGroups) {
                    // Only groups without a parent group are exported, each with true as the
                    // second argument; nested groups are not passed here directly.
                    if (vodContentGroup.getParentGroup() == null) {
                        result.addAll(vodContentGroupExportProvider.process(vodContentGroup, true));
                    }
                }
            }
        } else {
            searchContent.setSearchType(SearchType.MOVIE);
            searchContent.setParentName(DEFAULT_MOVIE_NAME);
        }
        result.add(searchContent);
        return result;
    }

    @Override
    public SearchContentDelete getBusDeletePayload(Object entity) {
        // Only the uid is sent, such as "vod-film-15", while the channel provider also passes the
        // id.
        return SearchContentDelete.of(UID_PREFIX + ((VodContent) entity).getId());
    }
}
