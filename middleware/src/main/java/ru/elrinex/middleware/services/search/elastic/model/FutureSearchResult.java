/*
 * Mutable holder filled through setters. The getters return the held objects themselves, so a
 * caller that adds to getSeries changes this result's set directly.
 */
package ru.elrinex.middleware.services.search.elastic.model;

import java.util.Collection;
import java.util.HashSet;

/**
 * Results of the searches run ahead of the main one: the series uids found and the channels
 * matched. Both start empty, so a part that did not come back counts as nothing found.
 */
public class FutureSearchResult {

    /**
     * A HashSet by default, so duplicate series uids collapse into one. A setter may replace it
     * with any Collection.
     */
    private Collection<String> series = new HashSet<>();
    private ChannelSearchResult channelSearchResult = new ChannelSearchResult();

    public Collection<String> getSeries() {
        return series;
    }

    public void setSeries(Collection<String> series) {
        this.series = series;
    }

    public ChannelSearchResult getChannelSearchResult() {
        return channelSearchResult;
    }

    public void setChannelSearchResult(ChannelSearchResult channelSearchResult) {
        this.channelSearchResult = channelSearchResult;
    }
}
