/*
 * Talks to the Elasticsearch REST API over a RestTemplate, building every URL from the configured
 * scheme, host and port. The search and getDocument methods send JSON and map the reply through
 * the ElasticSearch JSON view into ElasticResult types, returning null on any failure. Writes go
 * through bulk, which builds one NDJSON request with an action line and a source line per document
 * per index name, and posts it to the _bulk URL prepared in init. All calls share the private
 * exchange, which sets the content type and Basic authorization headers and converts every
 * exception into a bodiless ResponseEntity carrying only a status.
 */
package ru.elrinex.middleware.services.search.elastic;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import ru.elrinex.middleware.api.tvipapi.json.JsonViews;
import ru.elrinex.middleware.config.property.ElasticSearchProperties;
import ru.elrinex.middleware.dto.elasticserach.ElasticResult;
import ru.elrinex.middleware.dto.elasticserach.ElasticResultHit;
import ru.elrinex.middleware.services.search.ElasticSearchService;
import ru.elrinex.middleware.services.search.elastic.model.ElasticDocument;

@Profile("elastic")
@Service
public class ElasticSearchServiceImpl implements ElasticSearchService {

    private static final Logger logger = LogManager.getLogger(ElasticSearchServiceImpl.class);

    /**
     * Document type written into every bulk action line. It is also the default value for {type}
     * when URL templates are expanded.
     */
    private static final String ES_TYPE = "_doc";
    /**
     * Computed once in init and read by bulk and getHttpHeaders, so both fields stay null until
     * init has run.
     */
    private String bulkUrl;
    private String authorizationBase64Value;
    private final RestTemplate restTemplate = new RestTemplate();
    private final ElasticSearchProperties elasticSearchProperties;
    private final ObjectMapper objectMapper;

    @Autowired
    public ElasticSearchServiceImpl(final ElasticSearchProperties elasticSearchProperties, final ObjectMapper objectMapper) {
        this.elasticSearchProperties = elasticSearchProperties;
        this.objectMapper = objectMapper;
    }

    @PostConstruct
    public void init() {
        // Joins the credentials as "username:password", encodes them with the platform default
        // charset and then Base64, and prefixes "Basic ". For example, "u:p" becomes "Basic dTpw".
        final var plainCreds = elasticSearchProperties.getUsername() + ":" + elasticSearchProperties.getPassword();
        final var plainCredsBytes = plainCreds.getBytes();
        final var base64CredsBytes = Base64.getEncoder().encode(plainCredsBytes);
        final var base64Creds = new String(base64CredsBytes);
        authorizationBase64Value = "Basic " + base64Creds;
        final var uriComponents = UriComponentsBuilder
                .fromUriString("_bulk")
                .scheme(elasticSearchProperties.getScheme())
                .host(elasticSearchProperties.getHost())
                .port(elasticSearchProperties.getPort());
        bulkUrl = uriComponents.toUriString();
        // With bulkRefreshWaitFor set, a bulk request returns only once its documents are visible
        // to search.
        if (elasticSearchProperties.getBulkRefreshWaitFor()) {
            bulkUrl += "?refresh=wait_for";
        }
        // Inserted at the front so it is picked before the default String converter. This makes
        // String request and response bodies UTF-8 instead of that converter's ISO-8859-1 default.
        restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
    }

    @Override
    public <T> ElasticResult<T> search(final String index, final String jsonData, final TypeReference valueTypeRef) {
        logger.trace("Search request as {}", jsonData);
        final var response = exchange(
                url("/{index}/{command}", "index", index, "command", "_search"),
                HttpMethod.POST,
                jsonData
        );
        // Returns null for any non-200 status and for a body that does not parse into
        // valueTypeRef, so callers must check for null.
        if (response.getStatusCode() == HttpStatus.OK) {
            try {
                return objectMapper
                        .readerWithView(JsonViews.ElasticSearch.class)
                        .forType(valueTypeRef)
                        .readValue(response.getBody());
            } catch (IOException e) {
                logger.error("search", e);
                return null;
            }
        }
        return null;
    }

    @Override
    public ElasticResult<Map<String, Object>> search(final String index, final String query) {
        // The anonymous TypeReference subclass keeps ElasticResult<Map<String, Object>> available
        // at runtime, so hit sources come back as plain maps.
        return search(index, query, new TypeReference<ElasticResult<Map<String, Object>>>() {
        });
    }

    @Override
    public ResponseEntity<String> exchange(final String url, final HttpMethod method, final String body) {
        // url(url) has no pairs, so it only resolves the path against the configured host; the
        // only placeholder it can fill is {type}.
        return exchange(url(url), method, body, false);
    }

    @Override
    public ResponseEntity<String> exchange(final String url, final HttpMethod method) {
        return exchange(url(url), method, null);
    }

    private ResponseEntity<String> exchange(final String url, final HttpMethod method, final String body, final boolean bulk) {
        logger.trace("start exchange {} {}", method, url);
        // body is null for GET, HEAD and DELETE; the bulk flag selects the NDJSON content type.
        final HttpEntity<String> entity = new HttpEntity(body, getHttpHeaders(bulk));
        try {
            return restTemplate.exchange(url, method, entity, String.class);
        } catch (HttpClientErrorException e) {
            // A 4xx becomes a bodiless response with the same status. A 404 is what indexExists
            // gets for a missing index, so it is only logged as a warning.
            if (e.getRawStatusCode() == 404) {
                logger.warn("404 " + url);
            } else {
                logger.error(url + "\r\n" + e.getResponseBodyAsString());
                logger.error("exchange", e);
            }
            return new ResponseEntity<>(HttpStatus.valueOf(e.getRawStatusCode()));
        } catch (Exception e) {
            logger.error("exchange", e);
            return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Appends one bulk pair: an index action naming the target index, type _doc and the uid as
     * _id, followed by the document serialized through the ElasticSearch view. Each line ends with
     * "\n", including the last, as NDJSON requires. For uid 42 and index i, the action line is {
     * "index" : { "_index":"i", "_type" : "_doc", "_id" : "42" } }.
     */
    private void bulkRow(final StringBuilder result, final ElasticDocument item, final String index) throws JsonProcessingException {
        result.append("{ \"index\" : { \"_index\":\"")
                .append(index)
                .append("\", \"_type\" : \"")
                .append(ES_TYPE)
                .append("\", \"_id\" : \"")
                .append(item.getUid())
                .append("\" } }\n")
                .append(objectMapper
                        .writerWithView(JsonViews.ElasticSearch.class)
                        .writeValueAsString(item))
                .append("\n");
    }

    @Override
    public void bulk(List<? extends ElasticDocument> items) {
        final StringBuilder result = new StringBuilder();
        try {
            // A document with three index names adds three pairs (six lines), so the same source
            // is stored in each index.
            for (var item : items) {
                for (String hash : item.getIndexNames()) {
                    bulkRow(result, item, item.getIndexNames().getFullIndexName(hash));
                }
                logger.trace("bulk store document uid {} indexes {}", item.getUid(), item.getIndexNames());
            }
        } catch (JsonProcessingException e) {
            logger.error("bulk", e);
            return;
        }
        // The response is only trace-logged, including any per-item errors that Elasticsearch
        // reports inside a 200 reply.
        final var response = exchange(bulkUrl, HttpMethod.POST, result.toString(), true);
        logger.trace("Bulk response [{}]", response);
    }

    @Override
    public <T> ElasticResultHit<T> getDocument(String index, Object id, TypeReference valueTypeRef) {
        // Expands to /index/_doc/id because url presets {type}.
        final var response = exchange(
                url(
                        "/{index}/{type}/{id}",
                        "index", index,
                        "id", id
                ),
                HttpMethod.GET
        );

        // Any non-2xx status gives null, including the 404 for a missing document; a parse failure
        // below also gives null.
        if (!response.getStatusCode().is2xxSuccessful()) {
            return null;
        }

        try {
            return objectMapper
                    .readerWithView(JsonViews.ElasticSearch.class)
                    .forType(valueTypeRef)
                    .readValue(response.getBody());
        } catch (Exception e) {
            logger.error("getDocument", e);
            return null;
        }
    }

    @Override
    @Async
    public void storeDocumentToIndex(final ElasticDocument document) {
        // When async support is on, the call returns before the document is sent, so callers never
        // see the outcome. It is a one-element bulk request, so bulkRefreshWaitFor applies here
        // too.
        bulk(Collections.singletonList(document));
    }

    @Override
    public void deleteDocument(final ElasticDocument document) {
        // Sends one DELETE per index name the document carries. Failures are only logged,
        // including a 404 from an index that never held the document.
        for (String hash : document.getIndexNames()) {
            exchange(url(document.getIndexNames().getFullIndexName(hash), document.getUid()), HttpMethod.DELETE);
        }
    }

    private HttpHeaders getHttpHeaders(final boolean bulk) {
        final var headers = new HttpHeaders();

        // Bulk bodies are NDJSON and need application/x-ndjson; every other request is sent as
        // UTF-8 JSON.
        if (bulk) {
            headers.set("Content-Type", "application/x-ndjson");
        } else {
            headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        }
        // The Authorization header is sent only when a username is configured; without one,
        // requests go out unauthenticated.
        if (elasticSearchProperties.getUsername() != null) {
            headers.add("Authorization", authorizationBase64Value);
        }
        return headers;
    }

    /**
     * uriParams are name/value pairs read two at a time, so the array length must be even. {type}
     * defaults to _doc, and a pair named "type" overrides it. For example,
     * url("/{index}/{type}/{id}", "index", "a", "id", 5) expands to the configured base URL
     * followed by /a/_doc/5.
     */
    private String url(final String template, final Object... uriParams) {
        final var uriComponents = UriComponentsBuilder
                .fromUriString(template)
                .scheme(elasticSearchProperties.getScheme())
                .host(elasticSearchProperties.getHost())
                .port(elasticSearchProperties.getPort());

        final Map<String, Object> params = new HashMap<>();
        params.put("type", ES_TYPE);
        for (int i = 0; i < uriParams.length; i += 2) {
            params.put(uriParams[i].toString(), uriParams[i + 1]);
        }
        return uriComponents.buildAndExpand(params).toUriString();
    }

    private String url(final String index, final Object id) {
        return url("/{index}/{type}/{id}", "index", index, "id", id);
    }


}
