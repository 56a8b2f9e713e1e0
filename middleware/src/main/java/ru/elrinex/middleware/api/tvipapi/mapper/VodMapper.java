/*
 * Declares how VOD categories, content, items, groups, person links and tags become the TV API
 * response DTOs, and VodMapperImpl supplies the implementation that Spring injects. Field-to-field
 * rules sit in the @Mapping annotations. Named qualifiers send image ids to URL-building methods
 * and category or tag data to lookup methods in the helper mappers listed under uses. The two
 * default list methods sort by position before mapping, while the other list methods keep the
 * input order. Detailed content mapping calls the item and person-link mappers, so a change to
 * either one also changes the detailed content output.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.mapper.config.TvipApiMapperConfig;
import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentCategory;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.model.vod.VodContentItem;
import ru.elrinex.middleware.model.vod.VodContentPersonLink;
import ru.elrinex.middleware.util.mapper.ImageCustomMapper;
import ru.elrinex.spring.mapper.DateTimestampMapper;
import ru.elrinex.tms.api.tvipapi.response.core.dto.TagDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodCategoryDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDetailDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentGroupDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentItemDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentPersonLinkDto;

/**
 * The uses list names the classes whose methods the qualifiedByName values resolve against, and
 * TvipApiMapperConfig supplies the shared mapper settings.
 */
@Component
@Mapper(config = TvipApiMapperConfig.class, uses = {
        DateTimestampMapper.class,
        CommonCustomMapper.class,
        ImageCustomMapper.class,
        VodCustomMapper.class
})
public interface VodMapper {

    // logo and logo_image.url are computed from the same logo id by the same named method. Width
    // and height are copied from the logo unchanged. tags is derived from the category's own id,
    // not from any tag collection.
    @Mapping(target = "logo", source = "logo.id", qualifiedByName = "CONTENT_CATEGORY_LOGO_URL_PATH_NAME")
    @Mapping(target = "tags", source = "id", qualifiedByName = "GET_TAG_IDS_FOR_VOD_CATEGORY")
    @Mapping(target = "logo_image.url", source = "logo.id", qualifiedByName = "CONTENT_CATEGORY_LOGO_URL_PATH_NAME")
    @Mapping(target = "logo_image.width", source = "logo.width")
    @Mapping(target = "logo_image.height", source = "logo.height")
    VodCategoryDto mapVodCategory(VodContentCategory vodContentCategory);

    // Sorts ascending by getPosition before mapping. The stream sort is stable, so categories with
    // equal positions keep their input order: positions [3, 1, 3'] come out as 1, 3, 3'. A null
    // list throws NullPointerException at stream(), unlike the list mappers below, which return
    // null.
    default List<VodCategoryDto> mapVodCategoryList(List<VodContentCategory> vodContentCategoryList) {
        return vodContentCategoryList.stream()
                .sorted(Comparator.comparingInt(VodContentCategory::getPosition))
                .map(this::mapVodCategory)
                .collect(Collectors.toList());
    }


    // poster_path and poster_image.url share the image id and named method, and
    // background_poster_path and background_poster_image.url do the same with
    // backgroundScreenshot. categories is looked up from the single category id. children is
    // filled from groups through a named method rather than mapVodContentGroupList. team is filled
    // from personLinks through mapVodPersonLinkList.
    @Mapping(target = "title", source = "name")
    @Mapping(target = "poster_path", source = "image.id", qualifiedByName = "POSTER_IMAGE_PATH_NAME")
    @Mapping(target = "background_poster_path", source = "backgroundScreenshot.id", qualifiedByName = "POSTER_BACKGROUND_IMAGE_PATH_NAME")
    @Mapping(target = "original_title", source = "originalName")
    @Mapping(target = "duration_min", source = "duration")
    @Mapping(target = "age_group_id", source = "ageGroup.id")
    @Mapping(target = "view_mode", source = "viewMode")
    @Mapping(target = "categories", source = "category.id", qualifiedByName = "GET_CATEGORY_IDS_FOR_VOD_CONTENT")
    @Mapping(target = "tags_id", source = "tags")
    @Mapping(target = "team", source = "personLinks")
    @Mapping(target = "children", source = "groups", qualifiedByName = "GET_CHILD_FOR_VOD_CONTENT_GROUP_LIST")

    @Mapping(target = "poster_image.url", source = "image.id", qualifiedByName = "POSTER_IMAGE_PATH_NAME")
    @Mapping(target = "poster_image.width", source = "image.width")
    @Mapping(target = "poster_image.height", source = "image.height")
    @Mapping(target = "background_poster_image.url", source = "backgroundScreenshot.id", qualifiedByName = "POSTER_BACKGROUND_IMAGE_PATH_NAME")
    @Mapping(target = "background_poster_image.width", source = "backgroundScreenshot.width")
    @Mapping(target = "background_poster_image.height", source = "backgroundScreenshot.height")
    VodContentDetailDto mapVodContentDetailed(VodContent vodContent);

    List<VodContentDetailDto> mapVodContentDetailedList(List<VodContent> vodContentList);


    @Mapping(target = "title", source = "caption")
    @Mapping(target = "type_id", source = "itemType.id")
    VodContentItemDto mapVodContentItem(VodContentItem vodContentItem);

    List<VodContentItemDto> mapVodContentItemList(List<VodContentItem> vodContentItemList);

    // children maps childGroups back through this same group mapping, so nested groups of any
    // depth are converted recursively. poster_path and poster_image.url both come from the poster
    // id.
    @Mapping(target = "title", source = "caption")
    @Mapping(target = "children", source = "childGroups")
    @Mapping(target = "poster_path", source = "poster.id", qualifiedByName = "POSTER_IMAGE_PATH_NAME")

    @Mapping(target = "poster_image.url", source = "poster.id", qualifiedByName = "POSTER_IMAGE_PATH_NAME")
    @Mapping(target = "poster_image.width", source = "poster.width")
    @Mapping(target = "poster_image.height", source = "poster.height")
    VodContentGroupDto mapVodContentGroup(VodContentGroup vodContentGroup);

    List<VodContentGroupDto> mapVodContentGroupList(List<VodContentGroup> vodContentGroupList);

    // Flattens the link into the person's id and fullname, with the role name carried as title.
    @Mapping(target = "person_id", source = "person.id")
    @Mapping(target = "fullname", source = "person.fullname")
    @Mapping(target = "title", source = "role.name")
    VodContentPersonLinkDto mapVodPersonLink(VodContentPersonLink vodContentPersonLink);

    List<VodContentPersonLinkDto> mapVodPersonLinkList(List<VodContentPersonLink> vodContentPersonLinkList);


    // Only name and id are carried over; position is used solely for ordering in mapVodTagList.
    @Mapping(target = "title", source = "name")
    TagDto mapVodTag(Tag vodTag);

    // Uses the same stable ascending sort by position as mapVodCategoryList, and likewise throws
    // on a null list.
    default List<TagDto> mapVodTagList(List<Tag> vodTagList) {
        return vodTagList.stream()
                .sorted(Comparator.comparingInt(Tag::getPosition))
                .map(this::mapVodTag)
                .collect(Collectors.toList());
    }

}
