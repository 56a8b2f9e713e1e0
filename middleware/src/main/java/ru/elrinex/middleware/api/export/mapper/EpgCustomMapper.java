/*
 * Supplies MapStruct helper methods, selected by the names in the constants, that turn single
 * values from API DTOs into the one-element sets used by the XMLTV tag model. These cover display
 * names, titles, descriptions, ratings, icons and plain strings. Each method returns null for
 * missing input, and for display name, title and description the empty string also counts as
 * missing. Ratings resolve an age group id through the in-memory entity cache, and icons resolve
 * an image id to a logo path through the image mapper.
 */
package ru.elrinex.middleware.api.export.mapper;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.mapstruct.Named;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.epgutils.xmltv.tag.channel.DisplayName;
import ru.elrinex.epgutils.xmltv.tag.channel.Icon;
import ru.elrinex.epgutils.xmltv.tag.programme.Desc;
import ru.elrinex.epgutils.xmltv.tag.programme.Rating;
import ru.elrinex.epgutils.xmltv.tag.programme.Title;
import ru.elrinex.middleware.util.cache.EntityInMemoryCacheStorage;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;

@Component
public class EpgCustomMapper {
    private static final Logger logger = LogManager.getLogger(EpgCustomMapper.class);

    static final String DISPLAY_NAME_WRAPPER = "DISPLAY_NAME_WRAPPER";
    static final String TITLE_WRAPPER = "TITLE_WRAPPER";
    static final String RATING_WRAPPER = "RATING_WRAPPER";
    static final String DESC_WRAPPER = "DESC_WRAPPER";
    static final String ICON_FROM_IMAGE_PATH_WRAPPER = "ICON_FROM_IMAGE_PATH_WRAPPER";
    static final String ICON_FROM_IMAGE_ID_WRAPPER = "ICON_FROM_IMAGE_ID_WRAPPER";
    static final String STRING_WRAPPER = "STRING_WRAPPER";

    private EntityInMemoryCacheStorage entityInMemoryCacheStorage;
    private ImageCustomMapper imageCustomMapper;

    /**
     * Passed as the first argument of DisplayName, Title, Rating and Desc, which therefore always
     * receive null there.
     */
    private static final String LANG = null;

    @Autowired
    public EpgCustomMapper(ImageCustomMapper imageCustomMapper, EntityInMemoryCacheStorage entityInMemoryCacheStorage) {
        this.imageCustomMapper = imageCustomMapper;
        this.entityInMemoryCacheStorage = entityInMemoryCacheStorage;
    }

    @Named(value = DISPLAY_NAME_WRAPPER)
    Set<DisplayName> getDisplayName(String displayName) throws NoSuchMethodException {
        if (StringUtils.isEmpty(displayName)) {
            return null;
        }
        return wrapAsSet(new DisplayName(LANG, displayName));
    }

    @Named(value = TITLE_WRAPPER)
    Set<Title> getTitle(String title) throws NoSuchMethodException {
        if (StringUtils.isEmpty(title)) {
            return null;
        }
        return wrapAsSet(new Title(LANG, title));
    }

    @Named(value = RATING_WRAPPER)
    Set<Rating> getRating(Integer ageGroupId) throws NoSuchMethodException {
        if (ageGroupId == null) {
            return null;
        }

        // Scans all cached age groups in order and takes the first whose id equals the given one;
        // for example, id 3 matches a group with id 3, and that group's caption becomes the rating
        // text.
        AgeGroupDto ageGroup = entityInMemoryCacheStorage.getAgeGroupDtos().stream()
                .filter(ageGroupDto -> ageGroupId.equals(ageGroupDto.id))
                .findFirst()
                .orElse(null);

        // An id absent from the cache yields null instead of a rating.
        if (ageGroup == null) {
            return null;
        }

        return wrapAsSet(new Rating(LANG, ageGroup.caption));
    }

    @Named(value = TITLE_WRAPPER)
    Set<Desc> getDesc(String desc) throws NoSuchMethodException {
        if (StringUtils.isEmpty(desc)) {
            return null;
        }
        return wrapAsSet(new Desc(LANG, desc));
    }

    @Named(value = ICON_FROM_IMAGE_ID_WRAPPER)
    Set<Icon> getIconLogo(Integer imageId) throws NoSuchMethodException {
        if (imageId == null) {
            return null;
        }
        // The image id is turned into the channel logo path, which is then wrapped like a direct
        // path; a null path gives null.
        String imagePath = imageCustomMapper.getChannelLogo(imageId);
        return getIcon(imagePath);
    }

    @Named(value = ICON_FROM_IMAGE_PATH_WRAPPER)
    Set<Icon> getIcon(String imagePath) throws NoSuchMethodException {
        if (imagePath == null) {
            return null;
        }
        // Only the path is set; the other two icon arguments are null.
        return wrapAsSet(new Icon(imagePath, null, null));
    }

    @Named(value = STRING_WRAPPER)
    Set<String> getStringSet(String s) throws NoSuchMethodException {
        if (s == null) {
            return null;
        }
        return wrapAsSet(s);
    }

    /**
     * Builds a mutable HashSet holding just the given element.
     */
    private <T> Set<T> wrapAsSet(T object) {
        Set<T> set = new HashSet<>();
        set.add(object);
        return set;
    }
}
