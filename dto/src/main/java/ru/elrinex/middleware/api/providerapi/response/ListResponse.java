/*
 * Mutable bean for the provider API's paged answers, filled through setters. Before any setter
 * runs, the numbers are 0 and data is null, unlike PagingListResponse, which starts with an empty
 * list.
 */
package ru.elrinex.middleware.api.providerapi.response;

import java.util.List;

/**
 * One page of a list: offset, page size, total number of matches and the items.
 */
public class ListResponse<T> {

    /**
     * A long, like the start query param; limit is an int, like the Integer limit param.
     */
    private long start;

    private int limit;

    private long total;

    private List<T> data;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
