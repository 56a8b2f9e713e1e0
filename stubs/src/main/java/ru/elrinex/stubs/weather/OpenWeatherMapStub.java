// Stand-in for the OpenWeatherMap API 2.5 (api.openweathermap.org/data/2.5) that the server's weather
// screens and forecast gathering call: /find and /forecast over the cities in weather/cities.json.
package ru.elrinex.stubs.weather;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A small HTTP server on 127.0.0.1. GET /data/2.5/find?q=&type=like finds the cities whose name
 * contains q; GET /data/2.5/forecast?id=&units= gives 40 three-hour steps for a city, its
 * temperature following the season (by latitude) and the time of day around the city's yearly
 * mean, in kelvin (standard), celsius (metric) or fahrenheit (imperial). Both need a non-empty
 * appid (else 401, as OpenWeatherMap answers). Setting for the server:
 * weather.openweathermap.url={@link #getUrl()}.
 */
public class OpenWeatherMapStub {

    private static final String INVALID_KEY = "{\"cod\":401,\"message\":\"Invalid API key.\"}";
    private static final String NOT_FOUND = "{\"cod\":\"404\",\"message\":\"city not found\"}";

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode cities;
    private final HttpServer server;

    /**
     * Starts the stand-in; port 0 takes a free one.
     */
    public OpenWeatherMapStub(int port) throws IOException {
        cities = mapper.readTree(OpenWeatherMapStub.class.getResourceAsStream("/weather/cities.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/data/2.5/", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestURI().getPath().substring("/data/2.5/".length());
            // Any non-empty appid passes, while OpenWeatherMap rejects keys it did not issue.
            if (query.getOrDefault("appid", "").isEmpty()) {
                respond(exchange, 401, INVALID_KEY);
            } else if ("find".equals(method)) {
                respond(exchange, 200, find(query.getOrDefault("q", "")).toString());
            } else if ("forecast".equals(method)) {
                // Only id selects the city; q, zip and lat/lon, which OpenWeatherMap's forecast
                // also accepts, are ignored, so a request without id gets 404.
                JsonNode city = city(query.get("id"));
                respond(exchange, city == null ? 404 : 200, city == null ? NOT_FOUND
                        : forecast(city, query.getOrDefault("units", "standard")).toString());
            } else {
                respond(exchange, 404, NOT_FOUND);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5";
    }

    public void stop() {
        server.stop(0);
    }

    private ObjectNode find(String name) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode city : cities) {
            if (!name.isEmpty() && city.get("name").asText().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                ObjectNode found = list.addObject();
                found.put("id", city.get("id").asInt());
                found.put("name", city.get("name").asText());
                found.putObject("coord").put("lat", city.get("lat").asDouble()).put("lon", city.get("lon").asDouble());
                // The units parameter is ignored for find: temp is always in kelvin, whereas
                // OpenWeatherMap converts find results as it does the forecast.
                found.putObject("main").put("temp", temperature(city, Instant.now(), "standard"));
                found.putObject("sys").put("country", city.get("country").asText());
            }
        }
        ObjectNode result = mapper.createObjectNode().put("message", "like").put("cod", "200").put("count", list.size());
        result.set("list", list);
        return result;
    }

    private JsonNode city(String id) {
        for (JsonNode city : cities) {
            if (city.get("id").asText().equals(id)) {
                return city;
            }
        }
        return null;
    }

    private ObjectNode forecast(JsonNode city, String units) {
        ArrayNode list = mapper.createArrayNode();
        ZonedDateTime step = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS);
        step = step.plusHours(3 - step.getHour() % 3);
        // The list always has 40 steps because the cnt parameter, which OpenWeatherMap uses to
        // shorten the list, is not read.
        for (int i = 0; i < 40; i++, step = step.plusHours(3)) {
            Instant time = step.toInstant();
            double temperature = temperature(city, time, units);
            // more humid at night, when it is colder
            int humidity = (int) Math.min(100, city.get("humidity").asInt() - 10 * Math.cos(dayAngle(city, time)));
            ObjectNode item = list.addObject().put("dt", time.getEpochSecond());
            item.putObject("main").put("temp", temperature).put("feels_like", temperature - 1).put("temp_min", temperature - 0.5)
                    .put("temp_max", temperature + 0.5).put("pressure", city.get("pressure").asInt()).put("humidity", humidity);
            int code = weatherCode(temperature(city, time, "metric"), humidity);
            // OpenWeatherMap names the group Rain, Snow or Clear for codes 5xx, 6xx and 800, but
            // this gives Precipitation for every code below 800 and Clouds for 800 too, and it
            // leaves out the description and icon fields.
            item.putArray("weather").addObject().put("id", code).put("main", code < 800 ? "Precipitation" : "Clouds");
            double wind = city.get("wind").asDouble() * ("imperial".equals(units) ? 2.237 : 1);
            item.putObject("wind").put("speed", wind).put("deg", (i * 45) % 360).put("gust", wind * 1.5);
            if (code >= 500 && code < 700) {
                item.putObject(code < 600 ? "rain" : "snow").put("3h", (humidity - 85) * 0.1);
            }
            item.put("dt_txt", step.toLocalDateTime().toString().replace('T', ' ') + ":00");
        }
        ObjectNode result = mapper.createObjectNode().put("cod", "200").put("message", 0).put("cnt", list.size());
        result.set("list", list);
        ObjectNode cityNode = result.putObject("city").put("id", city.get("id").asInt()).put("name", city.get("name").asText());
        cityNode.putObject("coord").put("lat", city.get("lat").asDouble()).put("lon", city.get("lon").asDouble());
        cityNode.put("country", city.get("country").asText());
        return result;
    }

    /**
     * The yearly mean, plus a seasonal swing that grows with latitude (warmest in July in the
     * north, January in the south) and a daily one (warmest at 15:00 local solar time).
     */
    private static double temperature(JsonNode city, Instant time, String units) {
        double latitude = city.get("lat").asDouble();
        int dayOfYear = time.atZone(ZoneOffset.UTC).getDayOfYear();
        double season = Math.abs(latitude) / 6 * -Math.cos(2 * Math.PI * (dayOfYear - 15) / 365.0) * Math.signum(latitude);
        double celsius = city.get("temp").asDouble() + season + 4 * Math.cos(dayAngle(city, time) - Math.PI / 4);
        double value = "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        return Math.round(value * 100) / 100.0;
    }

    /**
     * The hour of local solar time as an angle: 0 at noon, pi at midnight.
     */
    private static double dayAngle(JsonNode city, Instant time) {
        ZonedDateTime utc = time.atZone(ZoneOffset.UTC);
        double solarHours = utc.getHour() + utc.getMinute() / 60.0 + city.get("lon").asDouble() / 15;
        return 2 * Math.PI * (solarHours - 12) / 24;
    }

    /**
     * OpenWeatherMap's condition codes: snow or rain when it is very humid, clouds when humid,
     * else clear sky.
     */
    private static int weatherCode(double celsius, int humidity) {
        if (humidity >= 90) {
            return celsius <= 0 ? 600 : 500;
        }
        if (humidity >= 85) {
            return 804;
        }
        if (humidity >= 75) {
            return 803;
        }
        return humidity >= 65 ? 801 : 800;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String parameter : rawQuery.split("&")) {
                int equals = parameter.indexOf('=');
                if (equals > 0) {
                    parameters.put(parameter.substring(0, equals), URLDecoder.decode(parameter.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Runs the stand-in on the given port (default 8098) until the process ends.
     */
    public static void main(String[] args) throws IOException {
        OpenWeatherMapStub stub = new OpenWeatherMapStub(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
        System.out.println("OpenWeatherMap stand-in: --weather.openweathermap.url=" + stub.getUrl());
    }
}
