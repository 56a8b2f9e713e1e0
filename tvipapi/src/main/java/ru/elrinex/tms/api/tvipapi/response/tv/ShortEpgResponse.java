/*
 * Serializes a short EPG reply covering several channels. It holds a version, one ShortEpgDto per
 * channel and the age groups.
 */
package ru.elrinex.tms.api.tvipapi.response.tv;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ShortEpgDto;

public class ShortEpgResponse implements TvipApiResponse {
    public int version;
    public List<ShortEpgDto> channels = new ArrayList<>();
    public List<AgeGroupDto> age_groups = new ArrayList<>();

    public ShortEpgResponse() {
    }

    /**
     * Stores the lists as given, so passing null replaces the empty defaults with null.
     */
    public ShortEpgResponse(int version, List<ShortEpgDto> channels, List<AgeGroupDto> age_groups) {
        this.version = version;
        this.channels = channels;
        this.age_groups = age_groups;
    }
}
