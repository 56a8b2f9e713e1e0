/*
 * Declares the device search over channels, EPG and VOD, along with the reserved characters that
 * query escaping works with. search takes the requesting device and a force flag. searchCacheable
 * takes, instead of a Device, the values that make up its cache key, such as the tariffs hash and
 * account id.
 */
package ru.elrinex.middleware.services.search;

import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.search.SearchResponse;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchDomainDto;
import ru.elrinex.middleware.model.Device;

/**
 * Search for devices over channels, EPG and VOD.
 */
public interface SearchService {

    /**
     * Characters of the Elasticsearch query string syntax, grouped by the backslashes that escape
     * them inside the JSON query text: the backslash itself takes one, the operators two (a JSON
     * escaped backslash), the double quote three. &lt; and &gt; cannot be escaped and are only ever
     * removed.
     */
    List<String> RESERVED_SYMBOLS_1 = List.of("\\");
    /**
     * Holds the two-character operators && and || as whole entries, so a lone & or | is not
     * reserved here.
     */
    List<String> RESERVED_SYMBOLS_2 = List.of("+", "-", "=", "&&", "||", "!", "(", ")", "{", "}", "[", "]", "^", "~", "*", "?", ":", "/");
    List<String> RESERVED_SYMBOLS_3 = List.of("\"");
    List<String> RESERVED_SYMBOLS_4 = List.of("<", ">");

    /**
     * force skips the search cache.
     */
    SearchResponse search(Device device, String query, int limit, int offset, boolean force, List<SearchDomainDto> domains);

    /**
     * Cached by query, paging, domains, tariffs hash and account.
     */
    SearchResponse searchCacheable(String query, int limit, int offset, List<SearchDomainDto> domains, String tariffsHash, int accountId);
}
