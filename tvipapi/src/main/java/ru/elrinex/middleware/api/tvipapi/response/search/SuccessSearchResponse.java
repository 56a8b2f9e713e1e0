/*
 * Carries no fields, so a caller learns only its type as a TvipApiResponse.
 */
package ru.elrinex.middleware.api.tvipapi.response.search;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;

public class SuccessSearchResponse implements TvipApiResponse {
}
