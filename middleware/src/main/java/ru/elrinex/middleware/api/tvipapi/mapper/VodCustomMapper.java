/*
 * Provides named helper conversions for VOD mapping, selected through the @Named qualifiers held
 * in the three string constants. Top-level content groups are mapped through the setter-injected
 * VodMapper, tag ids for a category are loaded from the repository, and a single category id is
 * wrapped in a list.
 */
package ru.elrinex.middleware.api.tvipapi.mapper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.mapstruct.Named;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.repository.vod.VodContentCategoryRepository;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentGroupDto;

@Component
public class VodCustomMapper {

    static final String GET_CHILD_FOR_VOD_CONTENT_GROUP_LIST = "GET_CHILD_FOR_VOD_CONTENT_GROUP_LIST";
    static final String GET_CATEGORY_IDS_FOR_VOD_CONTENT = "GET_CATEGORY_IDS_FOR_VOD_CONTENT";

    static final String GET_TAG_IDS_FOR_VOD_CATEGORY = "GET_TAG_IDS_FOR_VOD_CATEGORY";

    private VodMapper vodMapper;

    @Autowired
    private VodContentCategoryRepository vodContentCategoryRepository;

    @Autowired
    public void setVodMapper(VodMapper vodMapper) {
        this.vodMapper = vodMapper;
    }

    /**
     * A null tag list throws NullPointerException from stream(); ids keep the input order.
     */
    List<Integer> vodTagIdsFromTags(List<Tag> tags) {
        return tags.stream().map(Tag::getId).collect(Collectors.toList());
    }

    @Named(GET_CHILD_FOR_VOD_CONTENT_GROUP_LIST)
    List<VodContentGroupDto> childForVodContentGroupList(List<VodContentGroup> vodContentGroupList) {
        // Only groups without a parent group are mapped, so nested groups are dropped from the
        // result.
        return vodContentGroupList.stream().filter(vodContentGroup -> vodContentGroup.getParentGroup() == null).map(vodContentGroup -> vodMapper.mapVodContentGroup(vodContentGroup)).collect(Collectors.toList());
    }

    @Named(GET_TAG_IDS_FOR_VOD_CATEGORY)
    List<Integer> tagIdsForVodCategory(Integer vodCategoryId) {
        List<Tag> tags = vodContentCategoryRepository.findTagIdsExistsInCategory(vodCategoryId);
        // Tags are ordered by position; tags with equal positions keep repository order because
        // sorting a sequential ordered stream is stable.
        return tags.stream().sorted(Comparator.comparingInt(Tag::getPosition)).map(o -> o.getId()).collect(Collectors.toList());
    }

    @Named(GET_CATEGORY_IDS_FOR_VOD_CONTENT)
    List<Integer> categoryIdsForVodContent(Integer categoryId) {
        // Returns an immutable one-element list; a null id gives a list holding null.
        return Collections.singletonList(categoryId);
    }
}
