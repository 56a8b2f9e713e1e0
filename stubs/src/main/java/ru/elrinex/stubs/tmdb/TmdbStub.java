// Stand-in for the TMDB API v3 (api.themoviedb.org/3) and its image host (image.tmdb.org/t/p), answering
// the calls of the server's VOD import from the data in tmdb/tmdb.json and the images in tmdb/images.
package ru.elrinex.stubs.tmdb;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A small HTTP server on 127.0.0.1: GET /3/find/{imdb id}?external_source=imdb_id,
 * /3/movie/{id} and /3/tv/{id} (details with credits), each with a non-empty api_key (else 401, as
 * TMDB answers), and GET /t/p/{size}/{file} for the images. Settings for the server:
 * tmdb.url={@link #getUrl()}, tmdb.image-url={@link #getImageUrl()}.
 */
public class TmdbStub {

    private static final String INVALID_KEY = "{\"success\":false,\"status_code\":7,\"status_message\":\"Invalid API key: You must be granted a valid key.\"}";
    private static final String NOT_FOUND = "{\"success\":false,\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\"}";
    private static final String NOTHING_FOUND = "{\"movie_results\":[],\"person_results\":[],\"tv_results\":[],\"tv_episode_results\":[],\"tv_season_results\":[]}";

    private final HttpServer server;

    /**
     * Starts the stand-in; port 0 takes a free one.
     */
    public TmdbStub(int port) throws IOException {
        JsonNode data = new ObjectMapper().readTree(TmdbStub.class.getResourceAsStream("/tmdb/tmdb.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/3/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String path = exchange.getRequestURI().getPath().substring("/3/".length());
            // Any non-empty api_key passes here, while TMDB rejects keys it did not issue; a
            // bearer token in an Authorization header, which TMDB v3 also accepts, is not read and
            // still gets 401.
            if (query == null || Arrays.stream(query.split("&")).noneMatch(parameter -> parameter.matches("api_key=.+"))) {
                respond(exchange, 401, "application/json", INVALID_KEY.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("find/")) {
                // The external_source parameter is never checked, though TMDB requires it for
                // find.
                JsonNode found = data.path("find").path(path.substring("find/".length()));
                respond(exchange, 200, "application/json", (found.isMissingNode() ? NOTHING_FOUND : found.toString()).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonNode details = data.path("details").path(path);
                respond(exchange, details.isMissingNode() ? 404 : 200, "application/json",
                        (details.isMissingNode() ? NOT_FOUND : details.toString()).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/t/p/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only the file name is used, so every size segment gives the same bytes, where TMDB's
            // image host scales to the size asked; the type is always image/png whatever the file
            // is.
            try (InputStream image = TmdbStub.class.getResourceAsStream("/tmdb/images" + path.substring(path.lastIndexOf('/')))) {
                respond(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image.readAllBytes());
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/3";
    }

    public String getImageUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/t/p/original";
    }

    public void stop() {
        server.stop(0);
    }

    private static void respond(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Runs the stand-in on the given port (default 8096) until the process ends.
     */
    public static void main(String[] args) throws IOException {
        TmdbStub stub = new TmdbStub(args.length > 0 ? Integer.parseInt(args[0]) : 8096);
        System.out.println("TMDB stand-in: --tmdb.url=" + stub.getUrl() + " --tmdb.image-url=" + stub.getImageUrl());
    }
}
