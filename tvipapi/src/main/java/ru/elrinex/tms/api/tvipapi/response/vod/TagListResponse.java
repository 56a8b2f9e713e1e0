/*
 * Serializes a named tag list. Unlike most list responses here, tags starts null rather than empty
 * when the no-arg constructor is used.
 */
package ru.elrinex.tms.api.tvipapi.response.vod;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.core.dto.TagDto;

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
