/*
 * Implements VodMapper with direct field assignments. Each mapping method returns null for null
 * input and otherwise builds a fresh DTO. Nested ids are read through private null-safe getters,
 * so a missing image, category, age group, item type or person leaves the matching field unset
 * instead of throwing. URLs and lookup lists come from the injected ImageCustomMapper and
 * VodCustomMapper. List methods map element by element in input order, and group mapping recurses
 * through child groups.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.Person;
import ru.elrinex.middleware.model.vod.PersonRole;
import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentCategory;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.model.vod.VodContentItem;
import ru.elrinex.middleware.model.vod.VodContentItemType;
import ru.elrinex.middleware.model.vod.VodContentPersonLink;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;
import ru.elrinex.tms.api.tvipapi.response.core.dto.TagDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodCategoryDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDetailDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentGroupDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentItemDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentPersonLinkDto;

/**
 * Registered as a Spring bean, so callers inject it as VodMapper. The interface's default sorted
 * list methods are inherited, not overridden.
 */
@Component
public class VodMapperImpl implements VodMapper {

    /**
     * Field-injected by Spring; it builds the URL strings for category logos, posters and
     * background posters. On an instance created with new it stays null, so the first image lookup
     * throws NullPointerException.
     */
    @Autowired
    private ImageCustomMapper imageCustomMapper;

    /**
     * Field-injected; it supplies category tag ids, category ids for content, tag ids from tag
     * lists and the converted child groups of content.
     */
    @Autowired
    private VodCustomMapper vodCustomMapper;

    @Override
    public VodCategoryDto mapVodCategory(VodContentCategory vodContentCategory) {
        if ( vodContentCategory == null ) {
            return null;
        }

        VodCategoryDto vodCategoryDto = new VodCategoryDto();

        // logo_image is built whenever a logo object exists, even if its id is null; only the flat
        // logo field below is guarded by the id check.
        vodCategoryDto.logo_image = imageToImageDto( vodContentCategory.getLogo() );
        // getContentCategoryLogo declares the checked NoSuchMethodException, which is wrapped in
        // RuntimeException because mapVodCategory declares no throws clause. Such a failure aborts
        // the whole category mapping.
        try {
            Integer id = vodContentCategoryLogoId(vodContentCategory);
            if (id != null) {
                vodCategoryDto.logo = imageCustomMapper.getContentCategoryLogo(id);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        // The result depends entirely on VodCustomMapper, which receives only the category id.
        vodCategoryDto.tags = vodCustomMapper.tagIdsForVodCategory( vodContentCategory.getId() );
        vodCategoryDto.id = vodContentCategory.getId();
        vodCategoryDto.name = vodContentCategory.getName();

        return vodCategoryDto;
    }

    @Override
    public VodContentDetailDto mapVodContentDetailed(VodContent vodContent) {
        if ( vodContent == null ) {
            return null;
        }

        VodContentDetailDto vodContentDetailDto = new VodContentDetailDto();

        // The nested image objects are built from the Image entities themselves. A present image
        // with a null id therefore still gets an ImageDto, whose url is requested with that null
        // id, while poster_path below stays unset.
        vodContentDetailDto.poster_image = imageToPosterImageDto( vodContent.getImage() );
        vodContentDetailDto.background_poster_image = imageToBackgroundPosterImageDto( vodContent.getBackgroundScreenshot() );
        vodContentDetailDto.original_title = vodContent.getOriginalName();
        vodContentDetailDto.view_mode = vodContent.getViewMode();
        // A null personLinks list yields a null team, and a null items list yields null items,
        // because both list mappers return null for null input.
        vodContentDetailDto.team = mapVodPersonLinkList( vodContent.getPersonLinks() );
        vodContentDetailDto.title = vodContent.getName();
        Integer id = vodContentImageId( vodContent );
        if ( id != null ) {
            vodContentDetailDto.poster_path = imageCustomMapper.getPosterImage( id );
        }
        vodContentDetailDto.duration_min = vodContent.getDuration();
        // children goes through VodCustomMapper here, not through mapVodContentGroupList.
        vodContentDetailDto.children = vodCustomMapper.childForVodContentGroupList( vodContent.getGroups() );
        Integer backgroundScreenshotId = vodContentBackgroundScreenshotId( vodContent );
        if ( backgroundScreenshotId != null ) {
            vodContentDetailDto.background_poster_path = imageCustomMapper.getPosterBackgroundImage( backgroundScreenshotId );
        }
        // Without an age group or its id, the field keeps whatever value the DTO starts with; it
        // is not set explicitly.
        Integer ageGroupId = vodContentAgeGroupId( vodContent );
        if ( ageGroupId != null ) {
            vodContentDetailDto.age_group_id = ageGroupId;
        }
        // categoryIdsForVodContent is called even when the category or its id is missing, in which
        // case it receives null.
        Integer categoryId = vodContentCategoryId( vodContent );
        vodContentDetailDto.categories = vodCustomMapper.categoryIdsForVodContent( categoryId );
        vodContentDetailDto.tags_id = vodCustomMapper.vodTagIdsFromTags( vodContent.getTags() );
        vodContentDetailDto.id = vodContent.getId();
        vodContentDetailDto.year = vodContent.getYear();
        vodContentDetailDto.description = vodContent.getDescription();
        vodContentDetailDto.items = mapVodContentItemList( vodContent.getItems() );

        return vodContentDetailDto;
    }

    /**
     * A null list gives null, not an empty list, and an empty list gives an empty list. Elements
     * are mapped in order, and a null element becomes a null entry.
     */
    @Override
    public List<VodContentDetailDto> mapVodContentDetailedList(List<VodContent> vodContentList) {
        if ( vodContentList == null ) {
            return null;
        }

        List<VodContentDetailDto> list = new ArrayList<VodContentDetailDto>( vodContentList.size() );
        for ( VodContent vodContent : vodContentList ) {
            list.add( mapVodContentDetailed( vodContent ) );
        }

        return list;
    }

    @Override
    public VodContentItemDto mapVodContentItem(VodContentItem vodContentItem) {
        if ( vodContentItem == null ) {
            return null;
        }

        VodContentItemDto vodContentItemDto = new VodContentItemDto();

        vodContentItemDto.title = vodContentItem.getCaption();
        // type_id is assigned only when the item has a type with a non-null id.
        Integer id = vodContentItemItemTypeId( vodContentItem );
        if ( id != null ) {
            vodContentItemDto.type_id = id;
        }
        vodContentItemDto.id = vodContentItem.getId();
        vodContentItemDto.url = vodContentItem.getUrl();

        return vodContentItemDto;
    }

    /**
     * Follows the same contract as the other list mappers: null in gives null out, order and size
     * are kept, and null elements stay null.
     */
    @Override
    public List<VodContentItemDto> mapVodContentItemList(List<VodContentItem> vodContentItemList) {
        if ( vodContentItemList == null ) {
            return null;
        }

        List<VodContentItemDto> list = new ArrayList<VodContentItemDto>( vodContentItemList.size() );
        for ( VodContentItem vodContentItem : vodContentItemList ) {
            list.add( mapVodContentItem( vodContentItem ) );
        }

        return list;
    }

    /**
     * Recursion through getChildGroups converts the whole subtree, so call-stack depth grows with
     * the nesting depth of the groups.
     */
    @Override
    public VodContentGroupDto mapVodContentGroup(VodContentGroup vodContentGroup) {
        if ( vodContentGroup == null ) {
            return null;
        }

        VodContentGroupDto vodContentGroupDto = new VodContentGroupDto();

        // poster_image.url and poster_path both come from getPosterImage on the same poster id, so
        // they match whenever the id is present.
        vodContentGroupDto.poster_image = imageToPosterImageDto( vodContentGroup.getPoster() );
        vodContentGroupDto.children = mapVodContentGroupList( vodContentGroup.getChildGroups() );
        vodContentGroupDto.title = vodContentGroup.getCaption();
        Integer id = vodContentGroupPosterId( vodContentGroup );
        if ( id != null ) {
            vodContentGroupDto.poster_path = imageCustomMapper.getPosterImage( id );
        }
        vodContentGroupDto.id = vodContentGroup.getId();
        vodContentGroupDto.description = vodContentGroup.getDescription();
        vodContentGroupDto.remark = vodContentGroup.getRemark();
        vodContentGroupDto.items = mapVodContentItemList( vodContentGroup.getItems() );

        return vodContentGroupDto;
    }

    @Override
    public List<VodContentGroupDto> mapVodContentGroupList(List<VodContentGroup> vodContentGroupList) {
        if ( vodContentGroupList == null ) {
            return null;
        }

        List<VodContentGroupDto> list = new ArrayList<VodContentGroupDto>( vodContentGroupList.size() );
        for ( VodContentGroup vodContentGroup : vodContentGroupList ) {
            list.add( mapVodContentGroup( vodContentGroup ) );
        }

        return list;
    }

    /**
     * Each of fullname, title and person_id is set only if its whole path resolves. For example, a
     * link with a person but no role yields fullname and person_id, with title left unset.
     */
    @Override
    public VodContentPersonLinkDto mapVodPersonLink(VodContentPersonLink vodContentPersonLink) {
        if ( vodContentPersonLink == null ) {
            return null;
        }

        VodContentPersonLinkDto vodContentPersonLinkDto = new VodContentPersonLinkDto();

        String fullname = vodContentPersonLinkPersonFullname( vodContentPersonLink );
        if ( fullname != null ) {
            vodContentPersonLinkDto.fullname = fullname;
        }
        String name = vodContentPersonLinkRoleName( vodContentPersonLink );
        if ( name != null ) {
            vodContentPersonLinkDto.title = name;
        }
        Integer id = vodContentPersonLinkPersonId( vodContentPersonLink );
        if ( id != null ) {
            vodContentPersonLinkDto.person_id = id;
        }

        return vodContentPersonLinkDto;
    }

    @Override
    public List<VodContentPersonLinkDto> mapVodPersonLinkList(List<VodContentPersonLink> vodContentPersonLinkList) {
        if ( vodContentPersonLinkList == null ) {
            return null;
        }

        List<VodContentPersonLinkDto> list = new ArrayList<VodContentPersonLinkDto>( vodContentPersonLinkList.size() );
        for ( VodContentPersonLink vodContentPersonLink : vodContentPersonLinkList ) {
            list.add( mapVodPersonLink( vodContentPersonLink ) );
        }

        return list;
    }

    /**
     * position is not copied, because ordering is handled by the interface's mapVodTagList.
     */
    @Override
    public TagDto mapVodTag(Tag vodTag) {
        if ( vodTag == null ) {
            return null;
        }

        TagDto tagDto = new TagDto();

        tagDto.title = vodTag.getName();
        tagDto.id = vodTag.getId();

        return tagDto;
    }

    /**
     * Used only for the category logo. The url comes from getContentCategoryLogo, and unlike the
     * flat logo field it is requested without checking the id for null.
     */
    protected ImageDto imageToImageDto(Image image) {
        if ( image == null ) {
            return null;
        }

        ImageDto imageDto = new ImageDto();

        try {
            imageDto.setUrl(imageCustomMapper.getContentCategoryLogo(image.getId()));
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        imageDto.setWidth( image.getWidth() );
        imageDto.setHeight( image.getHeight() );

        return imageDto;
    }

    /**
     * Walks category, then logo, then id, and returns null at the first missing link so the caller
     * can skip the URL lookup.
     */
    private Integer vodContentCategoryLogoId(VodContentCategory vodContentCategory) {
        if ( vodContentCategory == null ) {
            return null;
        }
        Image logo = vodContentCategory.getLogo();
        if ( logo == null ) {
            return null;
        }
        Integer id = logo.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    /**
     * Used for both content posters and group posters. getPosterImage declares no checked
     * exception, so no try block is needed here.
     */
    protected ImageDto imageToPosterImageDto(Image image) {
        if ( image == null ) {
            return null;
        }

        ImageDto imageDto = new ImageDto();

        imageDto.setHeight( image.getHeight() );
        imageDto.setUrl(imageCustomMapper.getPosterImage(image.getId()));
        imageDto.setWidth( image.getWidth() );

        return imageDto;
    }

    /**
     * Works like the poster builder but resolves the url through getPosterBackgroundImage.
     */
    protected ImageDto imageToBackgroundPosterImageDto(Image image) {
        if ( image == null ) {
            return null;
        }

        ImageDto imageDto = new ImageDto();

        imageDto.setUrl(imageCustomMapper.getPosterBackgroundImage(image.getId()));
        imageDto.setHeight( image.getHeight() );
        imageDto.setWidth( image.getWidth() );

        return imageDto;
    }

    /**
     * Returns null when there is no image or no id, which makes mapVodContentDetailed leave
     * poster_path unset.
     */
    private Integer vodContentImageId(VodContent vodContent) {
        if ( vodContent == null ) {
            return null;
        }
        Image image = vodContent.getImage();
        if ( image == null ) {
            return null;
        }
        Integer id = image.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    /**
     * Resolves the background screenshot id the same null-safe way; a null result leaves
     * background_poster_path unset.
     */
    private Integer vodContentBackgroundScreenshotId(VodContent vodContent) {
        if ( vodContent == null ) {
            return null;
        }
        Image backgroundScreenshot = vodContent.getBackgroundScreenshot();
        if ( backgroundScreenshot == null ) {
            return null;
        }
        Integer id = backgroundScreenshot.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    /**
     * A null result makes the caller skip age_group_id altogether.
     */
    private Integer vodContentAgeGroupId(VodContent vodContent) {
        if ( vodContent == null ) {
            return null;
        }
        AgeGroup ageGroup = vodContent.getAgeGroup();
        if ( ageGroup == null ) {
            return null;
        }
        Integer id = ageGroup.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    /**
     * This null result is still passed on to categoryIdsForVodContent rather than skipped.
     */
    private Integer vodContentCategoryId(VodContent vodContent) {
        if ( vodContent == null ) {
            return null;
        }
        VodContentCategory category = vodContent.getCategory();
        if ( category == null ) {
            return null;
        }
        Integer id = category.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    /**
     * Resolves the item type id for type_id; a null result leaves that field unset.
     */
    private Integer vodContentItemItemTypeId(VodContentItem vodContentItem) {
        if ( vodContentItem == null ) {
            return null;
        }
        VodContentItemType itemType = vodContentItem.getItemType();
        if ( itemType == null ) {
            return null;
        }
        Integer id = itemType.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    /**
     * Resolves the group poster id; a null result leaves poster_path unset while poster_image may
     * still exist.
     */
    private Integer vodContentGroupPosterId(VodContentGroup vodContentGroup) {
        if ( vodContentGroup == null ) {
            return null;
        }
        Image poster = vodContentGroup.getPoster();
        if ( poster == null ) {
            return null;
        }
        Integer id = poster.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }

    /**
     * The person's fullname, or null when the person or the name is missing.
     */
    private String vodContentPersonLinkPersonFullname(VodContentPersonLink vodContentPersonLink) {
        if ( vodContentPersonLink == null ) {
            return null;
        }
        Person person = vodContentPersonLink.getPerson();
        if ( person == null ) {
            return null;
        }
        String fullname = person.getFullname();
        if ( fullname == null ) {
            return null;
        }
        return fullname;
    }

    /**
     * The role name used as the DTO title, or null when the role or its name is missing.
     */
    private String vodContentPersonLinkRoleName(VodContentPersonLink vodContentPersonLink) {
        if ( vodContentPersonLink == null ) {
            return null;
        }
        PersonRole role = vodContentPersonLink.getRole();
        if ( role == null ) {
            return null;
        }
        String name = role.getName();
        if ( name == null ) {
            return null;
        }
        return name;
    }

    /**
     * Reads the same person as the fullname getter, so person_id and fullname are both set or both
     * skipped only when the person itself is missing.
     */
    private Integer vodContentPersonLinkPersonId(VodContentPersonLink vodContentPersonLink) {
        if ( vodContentPersonLink == null ) {
            return null;
        }
        Person person = vodContentPersonLink.getPerson();
        if ( person == null ) {
            return null;
        }
        Integer id = person.getId();
        if ( id == null ) {
            return null;
        }
        return id;
    }
}
