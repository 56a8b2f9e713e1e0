/*
 * Payload with no fields, returned after an activation.
 */
package ru.elrinex.tms.api.tvipapi.response.auth;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public class ActivationResponse implements TvipApiResponse {
}
