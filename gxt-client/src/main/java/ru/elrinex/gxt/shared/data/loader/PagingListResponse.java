/*
 * Mutable bean that the server fills through setters and the client reads through getters.
 */
package ru.elrinex.gxt.shared.data.loader;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list request: the offset it starts at, the total number of matching entities and
 * the entities themselves. Data starts as an empty list, so an empty response needs no setter.
 */
public class PagingListResponse<T> {

    private long offset;
    /**
     * Counts all matches, not just this page, so it can exceed data.size(), e.g. offset 50, 25
     * items and a total of 400.
     */
    private long totalLength;
    private List<T> data = new ArrayList<>();

    public PagingListResponse() {
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the list; passing null undoes the empty default.
     */
    public void setData(List<T> data) {
        this.data = data;
    }
}
