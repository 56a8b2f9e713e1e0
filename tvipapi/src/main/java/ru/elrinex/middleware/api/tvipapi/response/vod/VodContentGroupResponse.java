/*
 * Reply carrying one content group, which can itself nest child groups and items through
 * VodContentGroupDto.
 */
package ru.elrinex.middleware.api.tvipapi.response.vod;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.vod.dto.VodContentGroupDto;

public class VodContentGroupResponse implements TvipApiResponse {

    public VodContentGroupDto group;

    public VodContentGroupResponse() {
    }

    public VodContentGroupResponse(VodContentGroupDto group) {
        this.group = group;
    }
}
