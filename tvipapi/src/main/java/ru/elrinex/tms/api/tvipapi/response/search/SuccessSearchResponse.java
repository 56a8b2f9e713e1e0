/*
 * Marker type for a successful search reply. It adds no members to TvipApiResponse.
 */
package ru.elrinex.tms.api.tvipapi.response.search;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public interface SuccessSearchResponse extends TvipApiResponse {
}
