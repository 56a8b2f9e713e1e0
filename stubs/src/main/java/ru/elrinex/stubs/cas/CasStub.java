// Stand-in for a CAS/DRM key server: it subscribes to the middleware with its name and key, takes the
// middleware's pushes and keeps what /api/drm/access_info answers for the devices it knows.
package ru.elrinex.stubs.cas;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ru.elrinex.cas.models.UserDto;

/**
 * A small HTTP server on 127.0.0.1 for the middleware's pushes, each signed X-Source = this server's
 * name, X-Signature = md5(path + key) in lower-case hex (else 401): GET /notify (subscribes again),
 * GET /update/user/{unique id} (asks the access info of that device again) and
 * /update/content/{channel id} (of every device it knows). GET /key/{token} is a device presenting
 * its token, as to a real key server: the access info is asked and kept by the device's unique id.
 * The middleware's CasServer row: this name and key, remote address {@link #getUrl()}.
 */
public class CasStub {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private final HttpClient client = HttpClient.newHttpClient();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, UserDto> accessInfo = new ConcurrentHashMap<>();
    private final List<String> pushes = new CopyOnWriteArrayList<>();
    private final String middlewareUrl;
    private final String name;
    private final String key;
    private final HttpServer server;

    /**
     * Starts the stand-in; port 0 takes a free one. It does not subscribe until {@link #subscribe()}
     * or a /notify.
     */
    public CasStub(int port, String middlewareUrl, String name, String key) throws IOException {
        this.middlewareUrl = middlewareUrl;
        this.name = name;
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/notify", exchange -> respond(exchange, signed(exchange) ? subscribe() : 401, ""));
        server.createContext("/update/", exchange -> {
            if (!signed(exchange)) {
                respond(exchange, 401, "");
                return;
            }
            String[] path = exchange.getRequestURI().getPath().split("/");
            pushes.add(exchange.getRequestURI().getPath());
            if ("user".equals(path[2])) {
                String token = tokens.get(path[3]);
                if (token != null) {
                    accessInfo(token);
                }
            } else {
                tokens.values().forEach(this::accessInfo);
            }
            respond(exchange, 200, "");
        });
        server.createContext("/key/", exchange -> {
            UserDto user = accessInfo(exchange.getRequestURI().getPath().substring("/key/".length()));
            respond(exchange, user == null ? 404 : 200, user == null ? "" : objectMapper.writeValueAsString(user));
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * GET /api/drm/subscribe; the middleware's status (204 when subscribed).
     */
    public int subscribe() {
        return call("/api/drm/subscribe").statusCode();
    }

    public int unsubscribe() {
        return call("/api/drm/unsubscribe").statusCode();
    }

    /**
     * GET /api/drm/access_info/{token}: what the device may watch. A 200 answer is kept by the
     * device's unique id with its token; otherwise null.
     */
    public UserDto accessInfo(String token) {
        HttpResponse<String> response = call("/api/drm/access_info/" + token);
        if (response.statusCode() != 200) {
            return null;
        }
        try {
            UserDto user = objectMapper.readValue(response.body(), UserDto.class);
            tokens.put(user.id, token);
            accessInfo.put(user.id, user);
            return user;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The last access info kept for the device, null if none.
     */
    public UserDto getAccessInfo(String uniqueId) {
        return accessInfo.get(uniqueId);
    }

    /**
     * The paths of the signed /update pushes received, oldest first.
     */
    public List<String> getPushes() {
        return pushes;
    }

    private HttpResponse<String> call(String path) {
        try {
            return client.send(HttpRequest.newBuilder(URI.create(middlewareUrl + path))
                    .header("X-Source", name)
                    .header("X-Signature", sign(path)).build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException e) {
            throw new IllegalStateException("Middleware " + middlewareUrl + " not reached", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private boolean signed(HttpExchange exchange) {
        return name.equals(exchange.getRequestHeaders().getFirst("X-Source"))
                && sign(exchange.getRequestURI().getRawPath()).equals(exchange.getRequestHeaders().getFirst("X-Signature"));
    }

    private String sign(String path) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((path + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Runs the stand-in until the process ends: middleware URL, name, key, port (default 8097). It
     * subscribes at start.
     */
    public static void main(String[] args) throws IOException {
        CasStub stub = new CasStub(args.length > 3 ? Integer.parseInt(args[3]) : 8097, args[0], args[1], args[2]);
        System.out.println("CAS stand-in: remote address " + stub.getUrl() + ", subscribe answered " + stub.subscribe());
    }
}
