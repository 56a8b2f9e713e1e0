// Stand-in for the maker's library class ru.elrinex.cas.models.AccessInfoDto, written from its callers.
package ru.elrinex.cas.models;

/**
 * Access to one content item; the dates are epoch milliseconds, null when open-ended.
 */
public class AccessInfoDto {

    public String contentId;
    public Long startDate;
    public Long endDate;
}
