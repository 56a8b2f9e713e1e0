/*
 * Runs a content search against Elasticsearch for a device's account and returns a SearchResponse
 * with items and a guess list. search() gets the tariffs hash for the device, then either calls
 * searchForced directly or goes through the lazily injected self-reference to searchCacheable, so
 * that the Spring cache proxy is applied. searchForced first runs a series query and a channel
 * query at the same time with a 5-second limit. It then builds the main query from their results:
 * series uids go in as excluded episodes, and channel uids and the terms the channels did not
 * match are passed to the main template. The guess list is always fetched again, because it is not
 * part of the cached value.
 */
package ru.elrinex.middleware.services.search.elastic;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import ru.elrinex.middleware.api.tvipapi.response.search.SearchResponse;
import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchDomainDto;
import ru.elrinex.middleware.dto.elasticserach.ElasticResult;
import ru.elrinex.middleware.dto.elasticserach.ElasticResultHit;
import ru.elrinex.middleware.dto.elasticserach.ExplanationDetails;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.repository.cache.TariffCacheRepository;
import ru.elrinex.middleware.services.search.ElasticSearchService;
import ru.elrinex.middleware.services.search.PebTemplateService;
import ru.elrinex.middleware.services.search.SearchService;
import ru.elrinex.middleware.services.search.elastic.model.ChannelSearchResult;
import ru.elrinex.middleware.services.search.elastic.model.FutureContainer;
import ru.elrinex.middleware.services.search.elastic.model.FutureSearchResult;
import ru.elrinex.middleware.services.search.elastic.model.SearchContent;
import ru.elrinex.middleware.services.search.elastic.model.SearchParams;
import ru.elrinex.middleware.util.image.RootUrlFilterConverter;
import ru.elrinex.spring.UrlUtils;

@Profile("elastic")
@Service
public class SearchServiceImpl implements SearchService {

    private static final Logger logger = LogManager.getLogger(SearchServiceImpl.class);

    private final SearchServiceImpl searchService;
    private final ElasticSearchService elasticSearchService;
    private final PebTemplateService pebTemplateService;
    private final TariffCacheRepository tariffCacheRepository;
    private final ElasticGuessServiceImpl guessService;
    private final IndexNameProvider indexNameProvider;

    @Autowired
    public SearchServiceImpl(
            @Lazy SearchServiceImpl searchService,
            ElasticSearchService elasticSearchService,
            PebTemplateService pebTemplateService,
            TariffCacheRepository tariffCacheRepository,
            ElasticGuessServiceImpl guessService,
            IndexNameProvider indexNameProvider) {
        this.searchService = searchService;
        this.elasticSearchService = elasticSearchService;
        this.pebTemplateService = pebTemplateService;
        this.tariffCacheRepository = tariffCacheRepository;
        this.guessService = guessService;
        this.indexNameProvider = indexNameProvider;
    }

    /**
     * Puts one backslash before each symbol from the first reserved list, two before each from the
     * second and three before each from the third, then trims. The lists are applied in that
     * order, so later replacements also see the backslashes added earlier.
     */
    private static String escapeReservedSymbols(String term) {
        for (String rs : RESERVED_SYMBOLS_1) {
            term = term.replace(rs, "\\" + rs);
        }
        for (String rs : RESERVED_SYMBOLS_2) {
            term = term.replace(rs, "\\\\" + rs);
        }
        for (String rs : RESERVED_SYMBOLS_3) {
            term = term.replace(rs, "\\\\\\" + rs);
        }
        return term.trim();
    }

    /**
     * Turns the raw query into escaped Elasticsearch text. A query wrapped in double quotes
     * becomes an escaped quoted phrase with phraseSearch set, and its escapedTerms are not filled.
     * Otherwise the query is split on single spaces and each term gets a trailing wildcard, e.g.
     * "foo bar" gives terms [foo, bar] and query "foo* bar*". Two spaces in a row leave an empty
     * term, so "a  b" gives "a* * b*".
     */
    private static SearchParams queryForElasticSearchForQuery(String query) {
        SearchParams result = new SearchParams();

        // Needs length above 1, so a lone quote character is handled as an ordinary term and not
        // as an empty phrase.
        if (query.length() > 1 && query.substring(0, 1).equals("\"") && query.substring(query.length() - 1, query.length()).equals("\"")) {
            result.setEscapedQuery("\\\"" + escapeReservedSymbols(query.substring(1, query.length() - 1)) + "\\\"");
            result.setPhraseSearch(true);
            return result;
        }

        String[] queries = query.split(" ");

        if (queries.length > 1) {
            List<String> terms = Arrays.stream(queries)
                    .map(SearchServiceImpl::escapeReservedSymbols)
                    .map(String::trim)
                    .collect(Collectors.toList());
            result.setEscapedTerms(terms);
            result.setEscapedQuery(terms.stream().collect(Collectors.joining("* ", "", "*")));
        } else {
            result.setEscapedTerms(Collections.singletonList(escapeReservedSymbols(query)));
            result.setEscapedQuery(escapeReservedSymbols(query) + "*");
        }

        return result;
    }

    @Override
    public SearchResponse search(Device device, String query, int limit, int offset, boolean force, List<SearchDomainDto> domains) {
        SearchResponse searchResponse = new SearchResponse();

        Account account = device.getAccount();
        // With no account the response is returned empty, without even the guess list.
        if (account == null) return searchResponse;

        // A null or empty query skips the content search, but the guesses below are still fetched
        // with that query.
        if (query != null && query.length() > 0) {
            final String tariffsHash = tariffCacheRepository.getTariffsHashForAuthorizedDeviceOnly(device);

            // Forced searches skip the cache and return at once; searchForced fills the guess list
            // on its own.
            if (force) {
                return searchForced(query, limit, offset, domains, tariffsHash, account.getId());
            }

            searchResponse = searchService.searchCacheable(query, limit, offset, domains, tariffsHash, account.getId());
        }

        // Для гессов нужно ходить всегда т.к. поле не кэшируется, но должно быть в ответе
        searchResponse.getGuessList().clear();
        // The null check here lets a missing guess list leave the response with no guesses instead
        // of failing.
        Collection<String> cachedGuessList = guessService.getGuessList(account.getId(), query);
        if (cachedGuessList != null) {
            searchResponse.getGuessList().addAll(cachedGuessList);
        }
        return searchResponse;
    }

    /**
     * Results are stored in the search-content cache under keys from the
     * searchResponseKeyGenerator bean. The annotation only takes effect when the call comes
     * through the proxied self-reference.
     */
    @Cacheable(value = "search-content", keyGenerator = "searchResponseKeyGenerator")
    @Override
    public SearchResponse searchCacheable(String query, int limit, int offset, List<SearchDomainDto> domains, String tariffsHash, int accountId) {
        return searchForced(query, limit, offset, domains, tariffsHash, accountId);
    }

    private SearchResponse searchForced(String query, int limit, int offset, List<SearchDomainDto> domains, String tariffsHash, int accountId) {
        // Each parallel task builds its own SearchParams, because every search call writes its
        // template and parameters into the object it is given. Sharing one object across threads
        // would mix up their parameters.
        SearchParams searchParams = buildSearchParams(query, domains, tariffsHash);

        List<Callable<FutureContainer>> task = new ArrayList<>();

        Callable<FutureContainer> series = () -> new FutureContainer(searchSeries(buildSearchParams(query, domains, tariffsHash)), FutureContainer.Part.SERIES);
        task.add(series);

        // The channel result uses the one-argument constructor; execute() sorts the containers by
        // their part.
        Callable<FutureContainer> channels = () -> new FutureContainer(searchChannel(buildSearchParams(query, domains, tariffsHash)));
        task.add(channels);

        // Blocks until both tasks finish or 5 seconds have passed.
        FutureSearchResult futureResult = execute(task);

        SearchResponse searchResponse = search(searchParams, limit, offset, futureResult);

        searchResponse.getGuessList().clear();
        searchResponse.getGuessList().addAll(guessService.getGuessList(accountId, query));
        return searchResponse;
    }

    private static SearchParams buildSearchParams(String query, List<SearchDomainDto> domains, String tariffsHash) {
        SearchParams params = queryForElasticSearchForQuery(query);
        params.setOriginalQuery(query);
        params.setDomains(domains);
        params.setTariffsHash(tariffsHash);
        return params;
    }

    /**
     * Runs only when no domain filter is given or VOD is among the domains. It collects the uids
     * of up to 300 matching series, and the set collapses duplicates.
     */
    private Collection<String> searchSeries(SearchParams searchParams) {
        Set<String> result = new HashSet<>();

        if (searchParams.getDomains() == null || searchParams.getDomains().contains(SearchDomainDto.VOD)) {
            searchParams
                    .setQueryTemplate("elasticsearch/search-content-series.json.peb")
                    .putParamTemplate("from", 0)
                    .putParamTemplate("size", 300)
                    .putParamTemplate("query", searchParams.getEscapedQuery());

            this.search(
                    searchParams,
                    hit -> result.add(hit.getSource().getUid())
            );
        }

        return result;
    }

    /**
     * Compiles the Pebble template with the collected parameters and queries the search aliases
     * for the tariffs hash. Each hit is handed to the consumer in the order returned; a null
     * result or zero hits means the consumer is never called.
     */
    private void search(SearchParams searchParams, Consumer<ElasticResultHit<SearchContent>> elasticResultHitConsumer) {
        final String jsonQuery = pebTemplateService.compileTemplate(searchParams.getQueryTemplate(), searchParams.getParamsTemplate());
        logger.trace("Search by index tariffHashes = [{}]", searchParams.getTariffsHash());
        ElasticResult<SearchContent> elasticResult = elasticSearchService.<SearchContent>search(
                indexNameProvider.getSearchAliases(searchParams.getTariffsHash()),
                jsonQuery,
                new TypeReference<ElasticResult<SearchContent>>() {
                }
        );

        if (elasticResult != null && elasticResult.getHits() != null && elasticResult.getHits().getHits().size() > 0) {
            for (ElasticResultHit<SearchContent> hit : elasticResult.getHits().getHits()) {
                elasticResultHitConsumer.accept(hit);
            }
        }
    }

    /**
     * Runs only when no domain filter is given or TV is among the domains. Every hit's uid is
     * added, and its score explanation is also walked two levels deep to find which query terms
     * matched a channel.
     */
    private ChannelSearchResult searchChannel(SearchParams searchParams) {
        ChannelSearchResult channelResult = new ChannelSearchResult();

        if (searchParams.getDomains() == null || searchParams.getDomains().contains(SearchDomainDto.TV)) {
            searchParams.setQueryTemplate("elasticsearch/search-content-channels.json.peb")
                    .putParamTemplate("from", 0)
                    .putParamTemplate("size", 300)
                    .putParamTemplate("query", searchParams.getEscapedQuery())
            ;

            this.search(
                    searchParams,
                    hit -> {
                        if (hit.getExplanation() != null) {
                            // Only top-level details with a positive score are opened, and only
                            // their children with a positive score count as matches. A description
                            // such as "data:first*" is stored as the term "first".
                            for (ExplanationDetails explanationDetails : hit.getExplanation().getDetails()) {
                                if (explanationDetails.getValue() > 0.0) {
                                    for (ExplanationDetails detail : explanationDetails.getDetails()) {
                                        if (detail.getValue() > 0.0) {
                                            channelResult.addTerm(detail.getDescription().replace("data:", "").replace("*", ""));
                                        }
                                    }
                                }
                            }
                        }
                        channelResult.addUID(hit.getSource().getUid());
                    }
            );
        }

        return channelResult;
    }

    /**
     * Builds the main paged query from the pre-search results; offset and limit map directly to
     * the template's from and size.
     */
    private SearchResponse search(SearchParams searchParams, int limit, int offset, FutureSearchResult futureSearchResult) {
        SearchResponse searchResponse = new SearchResponse();
        searchResponse.setQuery(searchParams.getOriginalQuery());
        searchResponse.setLimit(limit);
        searchResponse.setOffset(offset);

        if (searchParams.getDomains() != null) {
            searchResponse.setDomains(searchParams.getDomains());
        }

        List<String> channelTerms = new ArrayList<>();
        // Keeps only the escaped terms that no channel matched, by exact string equality. For
        // example, terms [first, news] with channel term first give channelTerms [news].
        for (String token : searchParams.getEscapedTerms()) {
            if (!futureSearchResult.getChannelSearchResult().getFindedTerms().contains(token)) {
                channelTerms.add(token);
            }
        }

        searchParams.setQueryTemplate("elasticsearch/search-content.json.peb")
                .putParamTemplate("from", offset)
                .putParamTemplate("size", limit)
                .putParamTemplate("query", searchParams.getEscapedQuery())
                .putParamTemplate("queryTerms", searchParams.getEscapedTerms())
                .putParamTemplate("channels", futureSearchResult.getChannelSearchResult().getUids())
                .putParamTemplate("channelTerms", channelTerms)
                .putParamTemplate("domains", searchParams.getDomains())
                .putParamTemplate("excludeEpisodes", futureSearchResult.getSeries())
                .putParamTemplate("dateFrom", System.currentTimeMillis() / 1000L)
        ;

        // Needs a servlet request bound to the current thread. This runs on the calling thread,
        // not in the pool, so the request context is still present.
        final String rootUrl = UrlUtils.getRootUrl(
                ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest());
        this.search(
                searchParams,
                hit -> {
                    // Rewrites the hit's URLs against the request root and copies the hit score
                    // into weight. Items keep the order Elasticsearch returned.
                    SearchContent searchContent = RootUrlFilterConverter.filterSearchContentWithRootURL(hit.getSource(), rootUrl);
                    searchContent.setWeight(hit.getScore());
                    searchResponse.getItems().add(searchContent);
                }
        );

        return searchResponse;
    }

    /**
     * Removes every symbol from all four reserved lists instead of escaping them, and unlike
     * escapeReservedSymbols it does not trim.
     */
    static String removeReservedSymbols(String term) {
        for (String rs : RESERVED_SYMBOLS_1) {
            term = term.replace(rs, "");
        }
        for (String rs : RESERVED_SYMBOLS_2) {
            term = term.replace(rs, "");
        }
        for (String rs : RESERVED_SYMBOLS_3) {
            term = term.replace(rs, "");
        }
        for (String rs : RESERVED_SYMBOLS_4) {
            term = term.replace(rs, "");
        }

        return term;
    }

    /**
     * Runs the tasks in a new ForkJoinPool with a 5-second overall timeout, and copies each
     * container into the matching field of the result.
     */
    private FutureSearchResult execute(Collection<Callable<FutureContainer>> tasks) {
        FutureSearchResult futureResult = new FutureSearchResult();

        ForkJoinPool pool = new ForkJoinPool();

        try {
            pool.invokeAll(tasks, 5L, TimeUnit.SECONDS).stream()
                    .map(future -> {
                        try {
                            // invokeAll cancels tasks that are still running at the timeout, so
                            // get() then throws; that and any task failure are wrapped in
                            // IllegalStateException, and the whole search fails.
                            return future.get();
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    })
                    .forEach(result -> {
                        if (result.getPart() == FutureContainer.Part.SERIES) {
                            futureResult.setSeries(result.getSeries());

                        }
                        if (result.getPart() == FutureContainer.Part.CHANNELS) {
                            futureResult.setChannelSearchResult(result.getChannelSearchResult());
                        }
                    });
            return futureResult;
        } catch (InterruptedException e) {
            // Interruption while waiting is logged and rethrown as an unchecked exception.
            logger.error("search.ForkJoinPool", e);
            throw new RuntimeException(e);
        }
    }
}
