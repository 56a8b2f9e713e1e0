/*
 * Tagged holder that carries either a string collection for the SERIES part or a
 * ChannelSearchResult for the CHANNELS part. Read getPart first, because the getter for the other
 * part returns null.
 */
package ru.elrinex.middleware.services.search.elastic.model;

import java.util.Collection;

public final class FutureContainer {

    public enum Part {
        SERIES, CHANNELS
    }

    private final Part part;
    private final Collection<String> series;
    private final ChannelSearchResult channelSearchResult;

    /**
     * The series are kept only when part is SERIES; passing CHANNELS here gives a container whose
     * series and channel result are both null.
     */
    public FutureContainer(Collection<String> series, Part part) {
        this.part = part;

        if (part == Part.SERIES) {
            this.series = series;
        } else {
            this.series = null;
        }

        this.channelSearchResult = null;
    }

    public FutureContainer(ChannelSearchResult channelSearchResult) {
        this.part = Part.CHANNELS;
        this.series = null;
        this.channelSearchResult = channelSearchResult;
    }

    public Part getPart() {
        return part;
    }

    public Collection<String> getSeries() {
        return series;
    }

    public ChannelSearchResult getChannelSearchResult() {
        return channelSearchResult;
    }
}
