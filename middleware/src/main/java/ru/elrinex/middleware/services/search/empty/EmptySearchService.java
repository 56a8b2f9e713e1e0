/*
 * Serves as the SearchService bean only when the Spring profile elastic is not active. Both
 * methods ignore their arguments and return a newly constructed SearchResponse, without logging.
 */
package ru.elrinex.middleware.services.search.empty;

import java.util.List;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.tvipapi.response.search.SearchResponse;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchDomainDto;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.services.search.SearchService;

@Profile(value = "!elastic")
@Service
public class EmptySearchService implements SearchService {

    @Override
    public SearchResponse search(Device device, String query, int limit, int offset, boolean searchByAllType, List<SearchDomainDto> domains) {
        return new SearchResponse();
    }

    @Override
    public SearchResponse searchCacheable(String query, int limit, int offset, List<SearchDomainDto> domains, String tariffsHash, int accountId) {
        return new SearchResponse();
    }
}
