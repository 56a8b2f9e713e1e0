/*
 * Reply wrapping the list of VOD categories. The field stays null under the no-argument
 * constructor, so callers build it with the list or set it afterwards.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod;

import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.vod.dto.VodCategoryDto;

public class VodContentCategoryResponse implements TvipApiResponse {
    public List<VodCategoryDto> categories;

    public VodContentCategoryResponse() {
    }

    public VodContentCategoryResponse(List<VodCategoryDto> categories) {
        this.categories = categories;
    }
}
