// Stand-in for the maker's library class ru.elrinex.spring.data.domain.OLPageRequest, written from its callers.
package ru.elrinex.spring.data.domain;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Offset/limit paging. A limit of 0 means all rows from the offset: the request stays paged (so
 * the sort and offset are applied) with a page size of Integer.MAX_VALUE, which makes Spring
 * Data take the total from the rows read, or from a count query when the offset is past the end.
 */
public class OLPageRequest implements Pageable {

    private final long offset;
    private final int limit;
    private final Sort sort;

    public OLPageRequest(long offset, int limit, Sort sort) {
        if (offset < 0) {
            throw new IllegalArgumentException("Offset must not be negative");
        }
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must not be negative");
        }
        this.offset = offset;
        this.limit = limit;
        this.sort = sort == null ? Sort.unsorted() : sort;
    }

    @Override
    public int getPageNumber() {
        return (int) (offset / getPageSize());
    }

    @Override
    public int getPageSize() {
        return limit == 0 ? Integer.MAX_VALUE : limit;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public Sort getSort() {
        return sort;
    }

    @Override
    public Pageable next() {
        return new OLPageRequest(offset + getPageSize(), limit, sort);
    }

    @Override
    public Pageable previousOrFirst() {
        return new OLPageRequest(Math.max(0, offset - getPageSize()), limit, sort);
    }

    @Override
    public Pageable first() {
        return new OLPageRequest(0, limit, sort);
    }

    @Override
    public Pageable withPage(int pageNumber) {
        return new OLPageRequest((long) pageNumber * getPageSize(), limit, sort);
    }

    @Override
    public boolean hasPrevious() {
        return offset > 0;
    }

    @Override
    public String toString() {
        return "OLPageRequest [offset=" + offset + ", limit=" + limit + ", sort=" + sort + "]";
    }
}
