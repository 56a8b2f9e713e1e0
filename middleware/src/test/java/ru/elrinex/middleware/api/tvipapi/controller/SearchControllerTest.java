/*
 * Checks search over Elasticsearch through the device API. Entities saved through the repositories
 * reach the index with no direct export call, so the test polls search.json until they appear.
 * awaitFound and search read item names from the response envelope. With force=true a search goes
 * past the search cache; the rename step uses force=false to show that the export itself clears
 * that cache. The admin /special paths are called with basic auth admin/admin, and their effect is
 * checked against Elasticsearch's own REST API at the URL built from ElasticSearchProperties.
 */
package ru.elrinex.middleware.api.tvipapi.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.web.client.RestTemplate;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.config.property.ElasticSearchProperties;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.vod.VodContentRepository;
import ru.elrinex.middleware.services.search.elastic.IndexNameProvider;

/**
 * Profile "elastic" on the Elasticsearch runner that .ci/run starts: a channel of a new tariff and
 * a film are exported as they change, search.json finds both by the start of a word of their
 * titles, the title a device picks is kept in its account's search history, the /special paths
 * re-export everything and drop the indexes no longer in use, and a renamed channel is found by its
 * new name on the next search (no force: the search-content cache is cleared once the export is
 * searchable).
 */
@Tag("own-context")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("elastic")
@SuppressWarnings("unchecked")
class SearchControllerTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private ChannelRepository channelRepository;
    @Autowired
    private VodContentRepository vodContentRepository;
    @Autowired
    private IndexNameProvider indexNameProvider;
    @Autowired
    private ElasticSearchProperties elasticSearchProperties;

    @Test
    void channelAndFilmFoundAndTheChoiceKept() throws Exception {
        // A q followed by ten hex characters, eleven in all, so the titles match only this run's
        // channel and film and no data left by other tests.
        String word = "q" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        Channel channel = new Channel();
        channel.setDisplayName("Channel " + word);
        channel.setTextName(word);
        channel.setEnabled(true);
        channel = channelRepository.save(channel);
        // Ties the channel to the account whose login is the word, on the provider found, so the
        // device registered below with that login can find it.
        LocalDeviceProvider.subscribedAccount(context, word,
                LocalDeviceProvider.find(context), channel);
        VodContent film = new VodContent();
        film.setName("The " + word + " film");
        film.setEnabled(true);
        film.setAddedDate(new Date());
        vodContentRepository.save(film);

        HttpHeaders device = LocalDeviceProvider.registeredDevice(rest, word);

        // The first 8 of the 11 characters, so matching goes by the start of a word: for
        // qabcdef1234 the query is qabcdef1.
        String part = word.substring(0, 8);
        // Two distinct names are expected, sorted, and "Channel …" sorts before "The …".
        assertEquals(List.of("Channel " + word, "The " + word + " film"), awaitFound(device, part, 2, true));

        // The query with the chosen name posted back is what enters the account's search history;
        // the reply is not checked.
        rest.exchange("/tvipapi/json/search.json", HttpMethod.POST, new HttpEntity<>(Map.of("query", part, "name", "The " + word + " film"), device), Map.class);
        // For the same prefix, guess_list then holds just the word.
        assertEquals(List.of(word), search(device, part, true).get("guess_list"));

        // An index with the app's prefix that nothing uses, created straight in Elasticsearch so
        // that cleanup has something to drop.
        String stale = indexNameProvider.getIndexPrefix() + "search-content-stale";
        String elasticUrl = elasticSearchProperties.getScheme() + "://" + elasticSearchProperties.getHost() + ":" + elasticSearchProperties.getPort();
        RestTemplate elastic = new RestTemplate();
        // A PUT with no body creates an empty index of that name.
        elastic.put(elasticUrl + "/" + stale, null);
        assertEquals("SUCCESS", rest.withBasicAuth("admin", "admin").getForObject("/special/elastic/cleanup", String.class));
        // _cat/indices lists the indexes as plain text, so a substring check shows the stale index
        // is gone.
        assertTrue(!elastic.getForObject(elasticUrl + "/_cat/indices", String.class).contains(stale));
        assertEquals("SUCCESS", rest.withBasicAuth("admin", "admin").getForObject("/special/reexport", String.class));
        // After the full re-export the same two names are found again.
        assertEquals(List.of("Channel " + word, "The " + word + " film"), awaitFound(device, part, 2, true));

        String renamed = "r" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        channel.setDisplayName("Channel " + renamed);
        channelRepository.save(channel);
        // With force false, the new name can show only if the cached results were dropped after
        // the changed channel was exported; only one name is expected, since the film's title does
        // not contain the new word.
        assertEquals(List.of("Channel " + renamed), awaitFound(device, renamed.substring(0, 8), 1, false));
    }

    /**
     * The names search.json finds (a channel may be found in the index of its tariff set and in the
     * root one), sorted, once there are as many as expected or after 20 s; with force, past the cache.
     */
    private List<Object> awaitFound(HttpHeaders device, String query, int expected, boolean force) throws InterruptedException {
        // Starts empty so that the loop runs at least once.
        List<Object> names = List.of();
        // Up to 100 rounds of 200 ms, about 20 s, stopping once enough names appear; otherwise the
        // last result is returned, so the caller's assertEquals shows what was missing.
        for (int i = 0; i < 100 && names.size() < expected; i++) {
            Thread.sleep(200);
            // distinct merges a channel found in two indexes into one name, and sorted fixes the
            // order for the assertion.
            names = ((List<Map<String, Object>>) search(device, query, force).get("items")).stream()
                    .map(item -> item.get("name")).distinct().sorted().collect(java.util.stream.Collectors.toList());
        }
        return names;
    }

    private Map<String, Object> search(HttpHeaders device, String query, boolean force) {
        // A GET carrying only the device headers; the inner response map of the envelope is
        // returned.
        return (Map<String, Object>) rest.exchange("/tvipapi/json/search.json?force=" + force + "&query=" + query, HttpMethod.GET,
                new HttpEntity<>(device), Map.class).getBody().get("response");
    }
}
