/*
 * Empty payload for unregistering, serialized with no properties.
 */
package ru.elrinex.tms.api.tvipapi.response.auth;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class UnregisterResponse implements TvipApiResponse {}
