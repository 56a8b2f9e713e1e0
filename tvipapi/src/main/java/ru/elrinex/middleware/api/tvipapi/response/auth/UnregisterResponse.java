/*
 * Unregister response with no properties; field auto-detection is turned off through the Jackson
 * annotation.
 */
package ru.elrinex.middleware.api.tvipapi.response.auth;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class UnregisterResponse implements TvipApiResponse {
}
