/*
 * Response listing the providers a client can choose from, plus an optional preferred provider id
 * that may be null. The no-arg constructor starts with an empty list; the two-argument constructor
 * stores the given list reference directly.
 */
package ru.elrinex.middleware.api.tvipapi.response.account;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.account.dto.ProviderDto;

public class AvailableProviderListResponse implements TvipApiResponse {
    public List<ProviderDto> providers = new ArrayList<>();
    public Integer preferred_provider_id;

    public AvailableProviderListResponse() {
    }

    public AvailableProviderListResponse(List<ProviderDto> providers, Integer preferred_provider_id) {
        this.providers = providers;
        this.preferred_provider_id = preferred_provider_id;
    }
}
