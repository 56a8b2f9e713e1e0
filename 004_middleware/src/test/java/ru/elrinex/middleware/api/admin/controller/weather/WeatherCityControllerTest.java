package ru.elrinex.middleware.api.admin.controller.weather;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import com.sun.net.httpserver.HttpServer;

import ru.elrinex.middleware.configuration.ConfigurationService;

/**
 * The weather city editor's search: the query goes to OpenWeatherMap's "find" with the configured
 * API key (a local stand-in here) and its matches come back.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WeatherCityControllerTest {

    private static HttpServer openWeatherMap;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ConfigurationService configurationService;

    @DynamicPropertySource
    static void openWeatherMapUrl(DynamicPropertyRegistry registry) throws Exception {
        openWeatherMap = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        openWeatherMap.createContext("/data/2.5/find", exchange -> {
            boolean known = "q=Riga&type=like&appid=test-key".equals(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"message\":\"accurate\",\"cod\":\"200\",\"count\":1,\"list\":[{\"id\":456172,\"name\":\"Riga\","
                    + "\"coord\":{\"lat\":56.946,\"lon\":24.1059},\"main\":{\"temp\":280.1},\"sys\":{\"country\":\"LV\"}}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? body.length : -1);
            if (known) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        openWeatherMap.start();
        registry.add("weather.openweathermap.url", () -> "http://127.0.0.1:" + openWeatherMap.getAddress().getPort() + "/data/2.5");
    }

    @AfterAll
    static void stop() {
        openWeatherMap.stop(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    void citySearchAsksOpenWeatherMapWithTheKey() {
        HttpHeaders headers = new HttpHeaders();
        headers.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
        String key = configurationService.getOpenWeatherMapApiKey();
        configurationService.setOpenWeatherMapApiKey("test-key");
        try {
            Map<String, Object> found = rest.exchange("/admin/rest/weather/open_weather_map/city?query=Riga", HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
            assertEquals(1, found.get("count"));
            assertEquals(List.of(Map.of("id", 456172, "name", "Riga", "coord", Map.of("lat", 56.946, "lon", 24.1059), "sys", Map.of("country", "LV"))), found.get("list"));

            Map<String, Object> none = rest.exchange("/admin/rest/weather/open_weather_map/city?query=Nowhere", HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
            assertEquals(null, none.get("list"));
        } finally {
            configurationService.setOpenWeatherMapApiKey(key);
        }
    }
}
