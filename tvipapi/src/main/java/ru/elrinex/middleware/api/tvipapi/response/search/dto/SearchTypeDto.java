/*
 * Six content kind constants, each written to JSON under its own uppercase name.
 */
package ru.elrinex.middleware.api.tvipapi.response.search.dto;

public enum SearchTypeDto {
    SERIES, SEASON, EPISODE, EPG_ITEM, CHANNEL, MOVIE
}
