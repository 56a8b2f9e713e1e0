/*
 * Empty response payload with no properties; Jackson's field auto-detection is turned off.
 */
package ru.elrinex.middleware.api.tvipapi.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class EmptyResponse implements TvipApiResponse {

}
