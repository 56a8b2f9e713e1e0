/*
 * Reply for a single title's full detail, paired with the age groups that detail may reference by
 * age_group_id; both fields start null.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod;

import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.middleware.api.tvipapi.response.vod.dto.VodContentDetailDto;

public class VodContentResponse implements TvipApiResponse {
    public VodContentDetailDto content;
    public List<AgeGroupDto> age_groups;

    public VodContentResponse() {
    }

    public VodContentResponse(VodContentDetailDto content, List<AgeGroupDto> age_groups) {
        this.content = content;
        this.age_groups = age_groups;
    }
}
