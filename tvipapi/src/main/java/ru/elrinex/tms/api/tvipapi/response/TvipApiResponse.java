/*
 * Marker interface with no methods, used as the bound for response payload types.
 */
package ru.elrinex.tms.api.tvipapi.response;

public interface TvipApiResponse {

}
