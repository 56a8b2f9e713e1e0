/*
 * Bundles per-channel short guide entries under one version number, together with the age groups
 * those entries refer to.
 */
package ru.elrinex.middleware.api.tvipapi.response.tv;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.AgeGroupDto;
import ru.elrinex.middleware.api.tvipapi.response.tv.dto.ShortEpgDto;

public class ShortEpgResponse implements TvipApiResponse {
    public int version;
    public List<ShortEpgDto> channels = new ArrayList<>();
    public List<AgeGroupDto> age_groups = new ArrayList<>();

    public ShortEpgResponse() {
    }

    /**
     * Stores both lists as given, replacing the empty defaults; a null list stays null.
     */
    public ShortEpgResponse(int version, List<ShortEpgDto> channels, List<AgeGroupDto> age_groups) {
        this.version = version;
        this.channels = channels;
        this.age_groups = age_groups;
    }
}
