/*
 * Reply carrying a named list of tags. Unlike the pre-filled lists in the TV replies, the list
 * starts null until the constructor or a caller sets it.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod;

import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.TagDto;

public class TagListResponse implements TvipApiResponse {
    public String name;
    public List<TagDto> tags;

    public TagListResponse() {
    }

    public TagListResponse(String name, List<TagDto> tags) {
        this.name = name;
        this.tags = tags;
    }
}
