/*
 * Kinds of searchable items: series, seasons, episodes, EPG items, channels and movies.
 */
package ru.elrinex.tms.api.core.search;

public enum SearchType {
    SERIES,
    SEASON,
    EPISODE,
    EPG_ITEM,
    CHANNEL,
    MOVIE
}
