/*
 * Serializes the detail view of one VOD item together with the age groups.
 */
package ru.elrinex.tms.api.tvipapi.response.vod;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDetailDto;

public class VodContentResponse implements TvipApiResponse {
    public VodContentDetailDto content;
    /**
     * Unlike the list responses, age_groups has no empty default and stays null after the no-arg
     * constructor.
     */
    public List<AgeGroupDto> age_groups;

    public VodContentResponse() {

    }

    public VodContentResponse(VodContentDetailDto content, List<AgeGroupDto> age_groups) {
	this.content = content;
	this.age_groups = age_groups;
    }
}
