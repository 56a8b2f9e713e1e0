/*
 * Empty payload; the Jackson annotation lets it serialize with no properties.
 */
package ru.elrinex.tms.api.tvipapi.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class EmptyResponse implements TvipApiResponse {}
