/*
 * Response payload for activation; it declares no fields of its own.
 */
package ru.elrinex.middleware.api.tvipapi.response.auth;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;

public class ActivationResponse implements TvipApiResponse {
}
