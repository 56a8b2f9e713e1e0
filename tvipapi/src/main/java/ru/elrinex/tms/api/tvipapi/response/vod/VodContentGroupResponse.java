/*
 * Wraps a single VOD content group under the group key. The group stays null when the no-arg
 * constructor is used.
 */
package ru.elrinex.tms.api.tvipapi.response.vod;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentGroupDto;

public class VodContentGroupResponse implements TvipApiResponse {
    public VodContentGroupDto group;

    public VodContentGroupResponse() {
	
    }

    public VodContentGroupResponse(VodContentGroupDto group) {
	this.group = group;
    }
}
