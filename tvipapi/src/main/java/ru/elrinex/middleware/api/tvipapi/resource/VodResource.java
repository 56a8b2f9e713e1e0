/*
 * Declares the JAX-RS contract for the video-on-demand catalog. It serves tag and category lists
 * looked up by a name segment, a filtered and sorted content list, and single content items or
 * their child groups addressed by numeric id. Each endpoint pairs a name constant with a path
 * constant, and every reply is wrapped in TvipApiResponseContainer.
 */
package ru.elrinex.middleware.api.tvipapi.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.vod.TagListResponse;
import ru.elrinex.middleware.api.tvipapi.response.vod.VodContentCategoryResponse;
import ru.elrinex.middleware.api.tvipapi.response.vod.VodContentGroupResponse;
import ru.elrinex.middleware.api.tvipapi.response.vod.VodContentListResponse;
import ru.elrinex.middleware.api.tvipapi.response.vod.VodContentResponse;

/**
 * This service implements all contracts related to vod service.
 */
@Path("")
public interface VodResource {

    /**
     * Path and query parameter constants
     */
    String START_PARAM = "start";
    /**
     * The content list, content and child content endpoints share start and limit, and because
     * they are Integer parameters they arrive as null when the client omits them.
     */
    String LIMIT_PARAM = "limit";
    String SEARCH_PARAM = "search";
    /**
     * Keys mapped to lists take one value per repetition, so ?tags=3&tags=7 gives [3, 7] and an
     * absent key gives an empty list.
     */
    String TAGS_PARAM = "tags";
    String SORT_PARAM = "sort";
    String CATEGORIES_PARAM = "categories";
    String ID_PARAM = "id";
    String NAME_PARAM = "name";
    /**
     * Only vodContent takes this key, alongside start and limit.
     */
    String DEPTH_PARAM = "depth";

    /**
     * Method names and paths.
     */
    String VOD_CONTENT_NAME = "content_detail";
    /**
     * These paths have no leading slash, but JAX-RS ignores a leading slash, so they resolve the
     * same as /json/vod/ paths.
     */
    String VOD_CONTENT_PATH = "json/vod/content/{id}.json";

    /**
     * This uses the same {id} segment as VOD_CONTENT_PATH under a different directory, so both
     * bind the id through ID_PARAM.
     */
    String VOD_CHILD_CONTENT_NAME = "content_child_detail";
    String VOD_CHILD_CONTENT_PATH = "json/vod/child_content/{id}.json";

    String VOD_CONTENT_LIST_NAME = "content_list";
    String VOD_CONTENT_LIST_PATH = "json/vod/content_list.json";

    String VOD_TAG_LIST_NAME = "tag_list";
    /**
     * The {name} segment is bound through NAME_PARAM; the tag and category lists share that
     * segment name but differ in directory.
     */
    String VOD_TAG_LIST_PATH = "json/vod/tag_list/{name}.json";

    String VOD_CONTENT_CATEGORY_LIST_NAME = "category_list";
    String VOD_CONTENT_CATEGORY_LIST_PATH = "json/vod/category_list/{name}.json";

    /**
     * Returns tag list.
     */
    @GET
    @Path(VOD_TAG_LIST_PATH)
    TvipApiResponseContainer<TagListResponse> vodTagList(@PathParam(NAME_PARAM) String name);


    /**
     * Returns content_list.
     */
    @GET
    @Path(VOD_CONTENT_LIST_PATH)
    TvipApiResponseContainer<VodContentListResponse> vodContentList(@QueryParam(START_PARAM) Integer start,
                                                                           @QueryParam(LIMIT_PARAM) Integer limit,
                                                                           @QueryParam(SEARCH_PARAM) String search,
                                                                           @QueryParam(TAGS_PARAM) List<Integer> tags,
                                                                           @QueryParam(CATEGORIES_PARAM) List<Integer> categories,
                                                                           @QueryParam(SORT_PARAM) List<String> sort);

    /**
     * Returns content.
     */
    @GET
    @Path(VOD_CONTENT_PATH)
    TvipApiResponseContainer<VodContentResponse> vodContent(@PathParam(ID_PARAM) Integer id,
                                                                   @QueryParam(START_PARAM) Integer start,
                                                                   @QueryParam(LIMIT_PARAM) Integer limit,
                                                                   @QueryParam(DEPTH_PARAM) Integer depth);


    /**
     * Returns content child group.
     */
    @GET
    @Path(VOD_CHILD_CONTENT_PATH)
    TvipApiResponseContainer<VodContentGroupResponse> vodChildContent(@PathParam(ID_PARAM) Integer id,
                                                                             @QueryParam(START_PARAM) Integer start,
                                                                             @QueryParam(LIMIT_PARAM) Integer limit);


    /**
     * Returns category list.
     */
    @GET
    @Path(VOD_CONTENT_CATEGORY_LIST_PATH)
    TvipApiResponseContainer<VodContentCategoryResponse> vodCategory(@PathParam(NAME_PARAM) String name);


}
