/*
 * Serves the device-facing video-on-demand JSON endpoints: a tag list, a searchable and optionally
 * paged content list, one content item with its groups, one group with its children, and a
 * category list. Each handler loads entities through a Spring Data repository and turns them into
 * response DTOs with one of two mappers. All handlers except the tag list then rewrite URL fields
 * through RootUrlFilterConverter, using the root URL of the current servlet request. Every result
 * is wrapped in a success container keyed by the endpoint name. Age group DTOs come from the
 * shared in-memory cache, and nested children are paged with the page-number helpers at the bottom
 * of the class.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.api.tvipapi.AbstractTvipApiController;
import ru.elrinex.middleware.api.tvipapi.controller.validator.VodCategorySearchProcessor;
import ru.elrinex.middleware.api.tvipapi.controller.validator.VodTagSearchProcessor;
import ru.elrinex.middleware.api.tvipapi.exception.TvipApiNotFoundException;
import ru.elrinex.middleware.api.tvipapi.mapper.VodMapper;
import ru.elrinex.middleware.api.tvipapi.mapper.VodSimpleContentMapper;
import ru.elrinex.middleware.api.tvipapi.response.TvipApiSuccessResponseContainer;
import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentCategory;
import ru.elrinex.middleware.model.vod.VodContentGroup;
import ru.elrinex.middleware.repository.specification.VodContentSpecs;
import ru.elrinex.middleware.repository.vod.TagRepository;
import ru.elrinex.middleware.repository.vod.VodContentCategoryRepository;
import ru.elrinex.middleware.repository.vod.VodContentGroupRepository;
import ru.elrinex.middleware.repository.vod.VodContentRepository;
import ru.elrinex.middleware.util.cache.EntityInMemoryCacheStorage;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;
import ru.elrinex.spring.UrlUtils;
import ru.elrinex.spring.data.domain.OLPageRequest;
import ru.elrinex.spring.data.web.SortParser;
import ru.elrinex.tms.api.tvipapi.resource.VodResource;
import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.vod.TagListResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.VodContentCategoryResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.VodContentGroupResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.VodContentListResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.VodContentResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodCategoryDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDetailDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentGroupDto;

/**
 * Every endpoint below requires the ROLE_DEVICE_AUTHORIZED role through PreAuthorize.
 */
@RestController
public class VodController extends AbstractTvipApiController implements VodResource {

    private static Logger logger = LogManager.getLogger(VodController.class);

    /**
     * vodMapper builds tag, category, detailed content and group DTOs; vodSimpleContentMapper is
     * used only for the flat content items of the content list.
     */
    private final VodMapper vodMapper;
    private final VodSimpleContentMapper vodSimpleContentMapper;
    private final TagRepository tagRepository;
    private final VodContentRepository vodContentRepository;
    private final VodContentGroupRepository vodContentGroupRepository;
    private final VodContentCategoryRepository vodCategoryRepository;
    /**
     * Supplies the age group DTOs added to the content list and content detail responses.
     */
    private final EntityInMemoryCacheStorage entityInMemoryCacheStorage;
    /**
     * Both search processors turn requested ids into entities; vodContentList treats a null result
     * from either one as no matching content.
     */
    private final VodCategorySearchProcessor vodCategorySearchProcessor;
    private final VodTagSearchProcessor vodTagSearchProcessor;

    @Autowired
    public VodController(VodMapper vodMapper,
                         VodSimpleContentMapper vodSimpleContentMapper,
                         TagRepository tagRepository,
                         VodContentRepository vodContentRepository,
                         VodContentGroupRepository vodContentGroupRepository,
                         VodContentCategoryRepository vodCategoryRepository,
                         EntityInMemoryCacheStorage entityInMemoryCacheStorage,
                         VodCategorySearchProcessor vodCategorySearchProcessor,
                         VodTagSearchProcessor vodTagSearchProcessor) {
        this.vodSimpleContentMapper = vodSimpleContentMapper;
        this.vodMapper = vodMapper;
        this.tagRepository = tagRepository;
        this.vodContentRepository = vodContentRepository;
        this.vodContentGroupRepository = vodContentGroupRepository;
        this.vodCategoryRepository = vodCategoryRepository;
        this.entityInMemoryCacheStorage = entityInMemoryCacheStorage;
        this.vodCategorySearchProcessor = vodCategorySearchProcessor;
        this.vodTagSearchProcessor = vodTagSearchProcessor;
    }

    @Override
    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "tag_list", path = "json/vod/tag_list/{name}.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<TagListResponse> vodTagList(
            @PathVariable("name") String name
    ) {
        logger.debug("VodTagList requested.");
        // Loads every tag and keeps only those linked to at least one content item, so tags with
        // no content never reach the device; the filtering runs in memory after a full read.
        List<Tag> tags = tagRepository.findAll().stream().filter(tag -> !tag.getContent().isEmpty()).collect(Collectors.toList());
        // The path name is only echoed back in the response and does not change which tags are
        // returned.
        TagListResponse response = new TagListResponse(name, vodMapper.mapVodTagList(tags));
        return new TvipApiSuccessResponseContainer<>("tag_list", response);
    }

    @Override
    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "content_list", path = "json/vod/content_list.json", method = RequestMethod.GET)
    @SuppressWarnings("ConstantConditions")
    public TvipApiResponseContainer<VodContentListResponse> vodContentList(
            @RequestParam(value = "start", required = false) Integer start,
            @RequestParam(value = "limit", required = false) Integer limit,
            @RequestParam(value = "search", required = false) String search,
            @RequestParam(value = "tags", required = false) List<Integer> tags,
            @RequestParam(value = "categories", required = false) List<Integer> categories,
            @RequestParam(value = "sort", required = false, defaultValue = "id;desc") List<String> sort
    ) {
        logger.debug("VodContentList requested.");
        // A null list from the processor ends the request with a not-found error before any
        // content query runs; the tag check below does the same.
        List<VodContentCategory> searchCategories = vodCategorySearchProcessor.getValidSearchEntities(categories);
        if (searchCategories == null) {
            throw new TvipApiNotFoundException("No content found");
        }
        List<Tag> searchTags = vodTagSearchProcessor.getValidSearchEntities(tags);
        if (searchTags == null) {
            throw new TvipApiNotFoundException("No content found");
        }
        // Sort entries arrive as strings like the default id;desc and are parsed into one Spring
        // Data Sort that both query branches share.
        Sort sorters = SortParser.parse(sort);
        List<VodContent> vodContentsFound;
        Integer totalCount;

        // Paging happens only when both start and limit are given; if either is missing, every
        // matching item is fetched and the total equals the list size.
        if ((start != null) && (limit != null)) {
            // The four specifications are ANDed: name search, any of the tags, any of the
            // categories, and enabled items only.
            Page<VodContent> page = vodContentRepository.findAll(
                    Specification.where(VodContentSpecs.findByAnyName(search))
                            .and(VodContentSpecs.findByAnyOfTags(searchTags))
                            .and(VodContentSpecs.findByAnyOfCategories(searchCategories))
                            .and(VodContentSpecs.findEnabled()),
                    new OLPageRequest(start, limit, sorters));
            vodContentsFound = page.getContent();
            // Math.toIntExact throws ArithmeticException if the total does not fit in an int,
            // rather than truncating it.
            totalCount = Math.toIntExact(page.getTotalElements());
        } else {
            vodContentsFound = vodContentRepository.findAll(
                    Specification.where(VodContentSpecs.findByAnyName(search))
                            .and(VodContentSpecs.findByAnyOfTags(searchTags))
                            .and(VodContentSpecs.findByAnyOfCategories(searchCategories))
                            .and(VodContentSpecs.findEnabled()),
                    sorters);
            totalCount = Math.toIntExact(vodContentsFound.size());
        }
        // Сформируем списки тагов и категорий, в которых присутствует хотя бы один видео-контент в найденной выборке
        Set<Tag> tagsIndex = new HashSet<>();
        // These indexes are built from the fetched items only, so in paged mode they reflect the
        // current page and not the whole result set.
        Set<VodContentCategory> vodContentCategoriesIndex = new HashSet<>();
        for(VodContent vodContent : vodContentsFound) {
            List<Tag> vodContentTags = vodContent.getTags();
            // A null tag list or a null category is skipped, so neither set receives a null
            // collection or element.
            if (vodContentTags != null && !vodContentTags.isEmpty()) {
                tagsIndex.addAll(vodContent.getTags());
            }
            VodContentCategory vodContentCategory = vodContent.getCategory();
            if (vodContentCategory != null) {
                vodContentCategoriesIndex.add(vodContentCategory);
            }
        }

        String rootURL = getRootURL();
        // Content items are mapped and then URL-filtered against the request root; the categories
        // below go through the same two steps.
        List<VodContentDto> vodContentDtoList = vodSimpleContentMapper.mapVodContentList(vodContentsFound);
        List<VodContentDto> filteredVodContentDtoList = RootUrlFilterConverter.filterVodContentListWithRootUrl(vodContentDtoList, rootURL);

        List<VodCategoryDto> vodCategoryDtoList = vodMapper.mapVodCategoryList(new ArrayList<>(vodContentCategoriesIndex));
        List<VodCategoryDto> filteredVodCategoryDtoList = RootUrlFilterConverter.filterVodContentCategoryListWithRootUrl(vodCategoryDtoList, rootURL);

        // The response carries start and limit as received, so they may be null, together with the
        // mapped requested tags, the tags and categories present in the fetched items, and the
        // cached age groups.
        VodContentListResponse response = new VodContentListResponse(start, limit, totalCount, search,
                vodMapper.mapVodTagList(searchTags),
                vodMapper.mapVodTagList(new ArrayList<>(tagsIndex)),
                filteredVodCategoryDtoList, entityInMemoryCacheStorage.getAgeGroupDtos(),
                filteredVodContentDtoList);
        return new TvipApiSuccessResponseContainer<>("content_list", response);
    }

    @Override
    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "content_detail", path = "json/vod/content/{id}.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<VodContentResponse> vodContent(
            @PathVariable("id") Integer id,
            @RequestParam(value = "start", required = false) Integer start,
            @RequestParam(value = "limit", required = false) Integer limit,
            @RequestParam(value = "depth", required = false, defaultValue = "-1") Integer depth
    ) {
        // An unknown id ends the request with a not-found error that names the id.
        Optional<VodContent> vodContent = vodContentRepository.findById(id);
        if (!vodContent.isPresent()) {
            throw new TvipApiNotFoundException("No content with ID '" + id + "' found");
        }
        logger.debug("VodContent {} requested.", id);
        VodContentDetailDto vodContentDetailDto = vodMapper.mapVodContentDetailed(vodContent.get());

        String rootURL = UrlUtils.getRootUrl(
                ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest()
        );

        // depth defaults to -1. A value of 0 drops all groups, -1 keeps only groups that have
        // content along with their nesting, and any other value returns one level of groups, paged
        // when start and limit are given.
        switch (depth) {
            case 0:
                vodContentDetailDto.children = null;
                break;
            case -1:
                // A top-level group survives only if at least one of its subgroups has items. For
                // example, subgroups holding 0 and 3 items keep the group, while subgroups holding
                // 0 and 0 items remove it.
                vodContentDetailDto.children = vodContentDetailDto.children.stream().filter(child -> {
                    boolean valid = !child.children.isEmpty();
                    List<VodContentGroupDto> activeGroups = new ArrayList<>();
                    for (VodContentGroupDto vodContentGroup : child.children) {
                        if(!vodContentGroup.items.isEmpty()) {
                            activeGroups.add(vodContentGroup);
                        }
                    }
                    return valid && !activeGroups.isEmpty();
                }).map(child -> RootUrlFilterConverter.filterVodContentGroupDtoWithRootUrl(child, rootURL))
                  .collect(Collectors.toList());
                break;
            default:
                // Unless both start and limit are given, all groups are kept unpaged.
                if ((start != null) && (limit != null)) {
                    // For example, start 2 and limit 10 with 25 children give fromIndex 20 and
                    // toIndex 25, which is the last five groups; start 3 gives 30 and 25.
                    int fromIndex = getFromIndexValue(start, limit);
                    int toIndex = getToIndexValue(start, limit, vodContentDetailDto.children.size());
                    // Clamping fromIndex to toIndex stops subList from throwing
                    // IndexOutOfBoundsException when the page starts past the end.
                    fromIndex = Math.min(fromIndex, toIndex);
                    // A page beyond the last child yields an empty list.
                    vodContentDetailDto.children = vodContentDetailDto.children.subList(fromIndex, toIndex).stream()
                            .map(child -> RootUrlFilterConverter.filterVodContentGroupDtoWithRootUrl(child, rootURL))
                            .collect(Collectors.toList());
                }
                // In this branch only one level of nesting is returned: each group keeps its items
                // but loses its own subgroups.
                if (!vodContentDetailDto.children.isEmpty()) {
                    for (VodContentGroupDto vodContentGroupDto : vodContentDetailDto.children) {
                        vodContentGroupDto.children = null;
                    }
                }
                break;
        }

        // The root URL is read again from the same request, so it matches rootURL above; this last
        // pass runs on the whole detail DTO after the depth handling.
        VodContentDetailDto filteredVodContentDetailDto = RootUrlFilterConverter.filterVodContentDetailWithRootUrl(vodContentDetailDto, getRootURL());
        VodContentResponse response = new VodContentResponse(filteredVodContentDetailDto, entityInMemoryCacheStorage.getAgeGroupDtos());
        return new TvipApiSuccessResponseContainer<>("content_detail", response);
    }

    @Override
    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "content_child_detail", path = "json/vod/child_content/{id}.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<VodContentGroupResponse> vodChildContent(
            @PathVariable("id") Integer id,
            @RequestParam(value = "start", required = false) Integer start,
            @RequestParam(value = "limit", required = false) Integer limit
    ) {
        // An unknown group id ends the request with a not-found error.
        Optional<VodContentGroup> vodContentGroup = vodContentGroupRepository.findById(id);
        if (!vodContentGroup.isPresent()) {
            throw new TvipApiNotFoundException("No vod content group with ID '" + id + "' found");
        }
        logger.debug("VodChildContent {} requested.", id);
        VodContentGroupDto vodContentGroupDto = vodMapper.mapVodContentGroup(vodContentGroup.get());

        String rootURL = UrlUtils.getRootUrl(
                ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest()
        );

        // Paging uses the same page-number arithmetic as the content detail endpoint, and a page
        // beyond the last child likewise yields an empty list.
        if ((start != null) && (limit != null)) {
            // For example, start 0 and limit 5 on 12 children select indexes 0 to 4, and start 2
            // selects 10 to 12, which is the last two children.
            int fromIndex = getFromIndexValue(start, limit);
            int toIndex = getToIndexValue(start, limit, vodContentGroupDto.children.size());
            fromIndex = Math.min(fromIndex, toIndex);
            vodContentGroupDto.children = vodContentGroupDto.children.subList(fromIndex, toIndex).stream()
                    .map(child -> RootUrlFilterConverter.filterVodContentGroupDtoWithRootUrl(child, rootURL))
                    .collect(Collectors.toList());
        }
        // the URLs are filtered first: the filter walks the children of every level
        VodContentGroupDto filteredVodContentDetailDto = RootUrlFilterConverter.filterVodContentGroupDtoWithRootUrl(vodContentGroupDto, rootURL);
        // Deeper subgroups are cut only after the URL filter above has already walked them.
        if (!vodContentGroupDto.children.isEmpty()) {
            for (VodContentGroupDto vodContentGroupDtoChild : vodContentGroupDto.children) {
                vodContentGroupDtoChild.children = null; // вложенности храним только на глубину в 1 группу
            }
        }

        VodContentGroupResponse response = new VodContentGroupResponse(filteredVodContentDetailDto);
        return new TvipApiSuccessResponseContainer<>("content_child_detail", response);
    }

    @Override
    @PreAuthorize("hasRole('ROLE_DEVICE_AUTHORIZED')")
    @RequestMapping(name = "category_list", path = "json/vod/category_list/{name}.json", method = RequestMethod.GET)
    public TvipApiResponseContainer<VodContentCategoryResponse> vodCategory(
            @PathVariable("name") String name
    ) {
        logger.debug("VodCategory {} requested.", name);
        // Categories are ordered by ascending position in memory after a full read; the path name
        // is only logged.
        List<VodContentCategory> vodContentCategories = vodCategoryRepository.findAll().stream()
                .sorted(Comparator.comparingInt(VodContentCategory::getPosition))
                .collect(Collectors.toList());
        List<VodCategoryDto> vodCategoryDtoList = vodMapper.mapVodCategoryList(vodContentCategories);
        String rootUrl = getRootURL();
        // Categories with no tags are removed before URL filtering, so only categories with at
        // least one tag are returned.
        List<VodCategoryDto> filteredVodContentCategoryDtoList = RootUrlFilterConverter.filterVodContentCategoryListWithRootUrl(vodCategoryDtoList.stream().filter(vodCategoryDto -> !vodCategoryDto.tags.isEmpty()).collect(Collectors.toList()), rootUrl);

        VodContentCategoryResponse response = new VodContentCategoryResponse(filteredVodContentCategoryDtoList);
        return new TvipApiSuccessResponseContainer<>("category_list", response);
    }

    // утилитные методы

    private int getFromIndexValue(Integer start, Integer limit) {
        // start is a page number, not an offset: start 3 with limit 20 gives index 60. A negative
        // product is clamped to 0.
        int fromIndex = start * limit;
        fromIndex = fromIndex > 0 ? fromIndex : 0;
        return fromIndex;
    }

    // Верхняя граница (не включительно) для subList, не больше размера списка
    private int getToIndexValue(Integer start, Integer limit, int length) {
        // For example, start 1 and limit 20 with 30 children give 40, which is clamped to 30.
        int toIndex = (start + 1) * limit;
        toIndex = toIndex > length ? length : toIndex;
        return toIndex;
    }

    private String getRootURL() {
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // thread, so this only works during request handling, and the cast assumes a servlet
        // request.
        return UrlUtils.getRootUrl(
                ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest()
        );
    }

}
