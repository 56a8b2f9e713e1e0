/*
 * Serializes the VOD category list. The no-arg constructor leaves categories null, so the JSON
 * shows null there unless the mapper omits null values.
 */
package ru.elrinex.tms.api.tvipapi.response.vod;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodCategoryDto;

public class VodContentCategoryResponse implements TvipApiResponse {
    public List<VodCategoryDto> categories;

    public VodContentCategoryResponse() {
	
    }

    public VodContentCategoryResponse(List<VodCategoryDto> categories) {
	this.categories = categories;
    }
}
