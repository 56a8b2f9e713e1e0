/*
 * Declares JAX-RS GET bindings for VOD tag lists, category lists, paged content lists with search,
 * tag, category and sort filters, single content details with depth, and child content. No query
 * parameter has a default, so an absent one arrives as null or, for list parameters, as an empty
 * list.
 */
package ru.elrinex.tms.api.tvipapi.resource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.vod.TagListResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.VodContentCategoryResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.VodContentGroupResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.VodContentListResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.VodContentResponse;

@Path("")
public interface VodResource {

    String START_PARAM = "start";
    String LIMIT_PARAM = "limit";
    String SEARCH_PARAM = "search";
    String TAGS_PARAM = "tags";
    String SORT_PARAM = "sort";
    String CATEGORIES_PARAM = "categories";
    String ID_PARAM = "id";
    String NAME_PARAM = "name";
    String DEPTH_PARAM = "depth";

    String VOD_CONTENT_NAME = "content_detail";
    /**
     * The path has no leading slash; JAX-RS treats a leading slash as optional, so it routes the
     * same as "/json/vod/content/{id}.json".
     */
    String VOD_CONTENT_PATH = "json/vod/content/{id}.json";

    String VOD_CHILD_CONTENT_NAME = "content_child_detail";
    /**
     * {id} must stay equal to ID_PARAM, because vodContent and vodChildContent both bind it
     * through that constant.
     */
    String VOD_CHILD_CONTENT_PATH = "json/vod/child_content/{id}.json";

    String VOD_CONTENT_LIST_NAME = "content_list";
    String VOD_CONTENT_LIST_PATH = "json/vod/content_list.json";

    String VOD_TAG_LIST_NAME = "tag_list";
    /**
     * {name} pairs with NAME_PARAM in vodTagList, and the category list path reuses the same
     * template name.
     */
    String VOD_TAG_LIST_PATH = "json/vod/tag_list/{name}.json";

    String VOD_CONTENT_CATEGORY_LIST_NAME = "category_list";
    String VOD_CONTENT_CATEGORY_LIST_PATH = "json/vod/category_list/{name}.json";

    @GET
    @Path(VOD_TAG_LIST_PATH)
    TvipApiResponseContainer<TagListResponse> vodTagList(@PathParam(NAME_PARAM) String name);

    /**
     * Repeated parameters build the lists: ?tags=3&tags=8&sort=name gives tags [3, 8] and sorts
     * ["name"], while categories stays empty.
     */
    @GET
    @Path(VOD_CONTENT_LIST_PATH)
    TvipApiResponseContainer<VodContentListResponse> vodContentList(@QueryParam(START_PARAM) Integer start,
                                                                    @QueryParam(LIMIT_PARAM) Integer limit,
                                                                    @QueryParam(SEARCH_PARAM) String search,
                                                                    @QueryParam(TAGS_PARAM) List<Integer> tags,
                                                                    @QueryParam(CATEGORIES_PARAM) List<Integer> categories,
                                                                    @QueryParam(SORT_PARAM) List<String> sorts);

    /**
     * A non-numeric {id} fails Integer conversion; compared with vodChildContent, depth is the
     * only extra parameter.
     */
    @GET
    @Path(VOD_CONTENT_PATH)
    TvipApiResponseContainer<VodContentResponse> vodContent(@PathParam(ID_PARAM) Integer id,
                                                            @QueryParam(START_PARAM) Integer start,
                                                            @QueryParam(LIMIT_PARAM) Integer limit,
                                                            @QueryParam(DEPTH_PARAM) Integer depth);

    @GET
    @Path(VOD_CHILD_CONTENT_PATH)
    TvipApiResponseContainer<VodContentGroupResponse> vodChildContent(@PathParam(ID_PARAM) Integer id,
                                                                      @QueryParam(START_PARAM) Integer start,
                                                                      @QueryParam(LIMIT_PARAM) Integer limit);

    /**
     * Same name-based shape as vodTagList, but under category_list, and it returns categories
     * instead of tags.
     */
    @GET
    @Path(VOD_CONTENT_CATEGORY_LIST_PATH)
    TvipApiResponseContainer<VodContentCategoryResponse> vodCategory(@PathParam(NAME_PARAM) String name);
}
