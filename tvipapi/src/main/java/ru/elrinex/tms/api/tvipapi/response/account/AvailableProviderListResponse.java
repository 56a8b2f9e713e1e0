/*
 * Payload listing the providers on offer and an optional preferred provider id. The no-argument
 * constructor starts with an empty mutable list.
 */
package ru.elrinex.tms.api.tvipapi.response.account;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.account.dto.ProviderDto;

public class AvailableProviderListResponse implements TvipApiResponse {
    public List<ProviderDto> providers = new ArrayList<>();
    public Integer preferred_provider_id;

    public AvailableProviderListResponse() {
    }

    /**
     * Stores the given list itself, not a copy, so passing null leaves providers null.
     */
    public AvailableProviderListResponse(List<ProviderDto> providers, Integer preferred_provider_id) {
        this.providers = providers;
        this.preferred_provider_id = preferred_provider_id;
    }
}
