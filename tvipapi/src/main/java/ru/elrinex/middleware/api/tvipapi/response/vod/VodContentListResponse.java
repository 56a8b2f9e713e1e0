/*
 * Returns one page of VOD content together with the search text, search tags, tags, categories and
 * age groups. start, limit and count are stored as given; this class performs no paging itself.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.TagDto;
import ru.elrinex.middleware.api.tvipapi.response.vod.dto.VodCategoryDto;
import ru.elrinex.middleware.api.tvipapi.response.vod.dto.VodContentDto;

public class VodContentListResponse implements TvipApiResponse {
    /**
     * Nullable paging values; with the no-argument constructor they stay null until set.
     */
    public Integer start;
    public Integer limit;
    public Integer count;
    public String search;
    public List<TagDto> search_tags = new ArrayList<>();
    public List<TagDto> tags = new ArrayList<>();
    public List<VodCategoryDto> categories = new ArrayList<>();
    public List<AgeGroupDto> age_groups = new ArrayList<>();
    public List<VodContentDto> content = new ArrayList<>();

    public VodContentListResponse() {
    }

    /**
     * Assigns all nine values directly, replacing the empty list defaults, so a null list argument
     * leaves that list null rather than empty.
     */
    public VodContentListResponse(Integer start, Integer limit, Integer count, String search, List<TagDto> search_tags, List<TagDto> tags, List<VodCategoryDto> categories, List<AgeGroupDto> age_groups, List<VodContentDto> content) {
        this.start = start;
        this.limit = limit;
        this.count = count;
        this.search = search;
        this.search_tags = search_tags;
        this.tags = tags;
        this.categories = categories;
        this.age_groups = age_groups;
        this.content = content;
    }
}
