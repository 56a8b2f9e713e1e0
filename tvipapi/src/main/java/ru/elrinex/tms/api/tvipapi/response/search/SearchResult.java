/*
 * Describes a mutable search record that ties a query to a named item by domain and item URI. The
 * id is a boxed Integer and may be null.
 */
package ru.elrinex.tms.api.tvipapi.response.search;

public interface SearchResult {

    Integer getId();

    void setId(Integer id);

    String getDomain();

    void setDomain(String domain);

    String getName();

    void setName(String name);

    String getItemUri();

    void setItemUri(String itemUri);

    String getQuery();

    void setQuery(String query);
}
