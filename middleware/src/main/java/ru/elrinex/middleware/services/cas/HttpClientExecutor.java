/*
 * Sends signed GET requests to a CAS key server and reports the HTTP status it answered with. Both
 * public methods go through send. It builds the URI from the server's remoteAddress and a path
 * template, adds the X-Source and X-Signature headers named in CasManagementService, and runs the
 * request on one shared client. Any I/O or URL error becomes null.
 */
package ru.elrinex.middleware.services.cas;

import java.io.IOException;
import java.net.URI;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.util.DigestUtils;
import org.springframework.web.util.UriComponentsBuilder;

import ru.elrinex.middleware.model.CasServer;

/**
 * Calls a key server at its remoteAddress. Requests are signed as the key server signs its own:
 * X-Source is the server's name and X-Signature is md5(path + authKey) in lower-case hex.
 * <ul>
 * <li>GET {remoteAddress}/notify: the middleware is up, the key server should (re)subscribe;</li>
 * <li>GET {remoteAddress}/update/{resourceName}/{resourceId}: the access of a resource ("user" =
 * device unique id, "content" = channel id) changed; 200 or 304 means it was taken.</li>
 * </ul>
 */
@Component
public class HttpClientExecutor {

    private static final Logger logger = LogManager.getLogger(HttpClientExecutor.class);

    /**
     * Applies separately to connecting, to waiting for a pooled connection and to each socket
     * read.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * One client for the whole component, shared by all calls, so connections are pooled across
     * requests.
     */
    private final CloseableHttpClient httpClient = HttpClients.custom()
            .setDefaultRequestConfig(RequestConfig.custom()
                    .setConnectTimeout(TIMEOUT_MILLIS)
                    .setConnectionRequestTimeout(TIMEOUT_MILLIS)
                    .setSocketTimeout(TIMEOUT_MILLIS)
                    .build())
            .build();

    public void sendNotifyRequest(CasServer casServer) {
        // The notify outcome, which may be null, is only logged and never returned.
        logger.info("CAS: notified {}, result {}", casServer, send(casServer, "/notify"));
    }

    /**
     * Returns null when the server could not be reached or answered with an unknown status.
     */
    public HttpStatus sendUpdateRequest(CasServer casServer, String resourceId, String resourceName) {
        // Template variables are filled by position, so resourceName goes into the first
        // placeholder: ("42", "content") gives /update/content/42.
        return send(casServer, "/update/{resourceName}/{resourceId}", resourceName, resourceId);
    }

    private HttpStatus send(CasServer casServer, String path, Object... uriVariables) {
        try {
            // fromHttpUrl throws IllegalArgumentException for an address that is not a valid
            // http(s) URL; the catch below turns that into null. Encoding after expansion
            // percent-encodes the resource values.
            URI uri = UriComponentsBuilder.fromHttpUrl(casServer.getRemoteAddress())
                    .path(path)
                    .buildAndExpand(uriVariables)
                    .encode()
                    .toUri();
            HttpGet request = new HttpGet(uri);
            request.setHeader(CasManagementService.X_SOURCE_HEADER_NAME, casServer.getName());
            // The signature covers the raw path, which includes any path of remoteAddress itself
            // but neither the host nor a query. For example, path /cas/notify with key k gives
            // md5("/cas/notifyk").
            request.setHeader(CasManagementService.X_SIGNATURE_HEADER_NAME,
                    DigestUtils.md5DigestAsHex((uri.getRawPath() + casServer.getAuthKey()).getBytes()));
            try (CloseableHttpResponse response = httpClient.execute(request)) {
                // The body is read to the end so the connection can go back to the pool.
                EntityUtils.consumeQuietly(response.getEntity());
                // resolve gives null for codes that Spring's HttpStatus does not list.
                return HttpStatus.resolve(response.getStatusLine().getStatusCode());
            }
        } catch (IOException | IllegalArgumentException e) {
            // Only the exception message is logged; callers just see null.
            logger.warn("CAS: request {} to {} failed: {}", path, casServer, e.getMessage());
            return null;
        }
    }
}
