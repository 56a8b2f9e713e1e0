package ru.elrinex.middleware.api.tvipapi.response;

/**
 * root marker interface for TVIP API responses
*/
public interface TvipApiResponse {
}
