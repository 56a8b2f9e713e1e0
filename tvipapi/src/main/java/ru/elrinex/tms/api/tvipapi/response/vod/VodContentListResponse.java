/*
 * Serializes a page of VOD content. It holds the paging values start, limit and count, the search
 * text and search tags, and the tags, categories, age groups and content items for the page.
 */
package ru.elrinex.tms.api.tvipapi.response.vod;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.tms.api.tvipapi.response.core.dto.TagDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodCategoryDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDto;

public class VodContentListResponse implements TvipApiResponse {
    /**
     * Paging values are boxed, so each may be null when not set.
     */
    public Integer start;
    public Integer limit;
    public Integer count;
    public String search;
    public List<TagDto> search_tags = new ArrayList<>();
    public List<TagDto> tags = new ArrayList<>();;
    public List<VodCategoryDto> categories = new ArrayList<>();
    public List<AgeGroupDto> age_groups = new ArrayList<>();
    public List<VodContentDto> content = new ArrayList<>();

    public VodContentListResponse() {
    }

    /**
     * Assigns every argument directly. A null list argument overrides its empty default, and each
     * list is shared with the caller rather than copied.
     */
    public VodContentListResponse(Integer start, Integer limit, Integer count, String search, List<TagDto> search_tags,
	    List<TagDto> tags, List<VodCategoryDto> categories, List<AgeGroupDto> age_groups,
	    List<VodContentDto> content) {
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
