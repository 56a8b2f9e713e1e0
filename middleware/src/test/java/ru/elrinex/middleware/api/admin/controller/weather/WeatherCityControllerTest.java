/*
 * Boots its own Spring context whose OpenWeatherMap URL points at a local OpenWeatherMapStub,
 * created before the context reads its properties and stopped after all tests. Before each test
 * the configured OpenWeatherMap API key is saved and replaced with "test-key", and an admin
 * session cookie is taken from a login; after each test the saved key is written back, so later
 * tests see the earlier configuration. One test checks the admin city search against the answers
 * of that server. The other saves a city, starts forecast gathering, polls the "forecast" cache
 * until the city appears, then reads the forecast as a device would.
 */
package ru.elrinex.middleware.api.admin.controller.weather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cache.CacheManager;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.services.SchedulerService;
import ru.elrinex.stubs.weather.OpenWeatherMapStub;

/**
 * Weather from OpenWeatherMap (the stand-in here): the city editor's search goes to "find" with
 * the configured API key, and the forecast of a city the admin saved is gathered by the scheduler
 * and handed to devices by forecast.json, each step described.
 */
@Tag("own-context")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@SuppressWarnings("unchecked")
class WeatherCityControllerTest {

    /**
     * Static because the DynamicPropertySource and AfterAll methods run without an instance; one
     * server serves both tests.
     */
    private static OpenWeatherMapStub openWeatherMap;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private ConfigurationService configurationService;
    @Autowired
    private SchedulerService schedulerService;
    @Autowired
    private CacheManager cacheManager;

    /**
     * The key configured before the current test, kept so restoreKey can put it back.
     */
    private String key;
    /**
     * Carries the admin session cookie; every admin REST call in the tests sends these headers.
     */
    private HttpHeaders admin;

    /**
     * Runs before the context is built; getUrl is passed as a supplier, so the URL is read when
     * the property is resolved.
     */
    @DynamicPropertySource
    static void openWeatherMapUrl(DynamicPropertyRegistry registry) throws Exception {
        openWeatherMap = new OpenWeatherMapStub(0);
        registry.add("weather.openweathermap.url", openWeatherMap::getUrl);
    }

    @AfterAll
    static void stop() {
        openWeatherMap.stop();
    }

    @BeforeEach
    void apiKeyAndAdmin() {
        // Must be read before the set on the next line, or restoreKey would write back "test-key"
        // instead of the earlier value.
        key = configurationService.getOpenWeatherMapApiKey();
        configurationService.setOpenWeatherMapApiKey("test-key");
        admin = new HttpHeaders();
        // The first Set-Cookie header of the login response is sent unchanged as the Cookie header
        // of later admin calls.
        admin.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
    }

    @AfterEach
    void restoreKey() {
        configurationService.setOpenWeatherMapApiKey(key);
    }

    @Test
    void citySearchAsksOpenWeatherMapWithTheKey() {
        // The whole entry is compared with assertEquals, so any extra or missing field in the
        // returned map fails the test, not just a wrong id.
        Map<String, Object> found = rest.exchange("/admin/rest/weather/open_weather_map/city?query=Riga", HttpMethod.GET, new HttpEntity<>(admin), Map.class).getBody();
        assertEquals(1, found.get("count"));
        assertEquals(List.of(Map.of("id", 456172, "name", "Riga", "coord", Map.of("lat", 56.946, "lon", 24.1059), "sys", Map.of("country", "LV"))), found.get("list"));

        // An unknown city gives an empty list, not a missing key or an error body.
        Map<String, Object> none = rest.exchange("/admin/rest/weather/open_weather_map/city?query=Nowhere", HttpMethod.GET, new HttpEntity<>(admin), Map.class).getBody();
        assertEquals(List.of(), none.get("list"));
    }

    @Test
    void savedCitysForecastGatheredAndGivenToDevices() throws Exception {
        // The city is saved under this provider; the response body's "id" then serves as the key
        // of the "forecast" cache.
        Provider provider = LocalDeviceProvider.find(context);
        Map<String, Object> city = rest.exchange("/admin/rest/weather", HttpMethod.POST, new HttpEntity<>(Map.of(
                "name", "Tallinn", "provider", Map.of("id", provider.getId()), "cityLocaleDefault", "en",
                "weatherProviderCity", List.of(Map.of("weatherProvider", "OPEN_WEATHER_MAP", "weatherProviderCityId", "588409")),
                "weatherCityLocales", List.of(Map.of("locale", "en", "name", "Tallinn"))), admin), Map.class).getBody();
        Integer cityId = (Integer) city.get("id");

        // The forecast shows up in the cache later, so the loop checks up to 100 times with 100 ms
        // sleeps (about 10 s) and stops early once the entry exists; the assertNotNull below
        // reports a timeout.
        schedulerService.gatherForecasts();
        for (int i = 0; i < 100 && cacheManager.getCache("forecast").get(cityId) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(cacheManager.getCache("forecast").get(cityId));

        HttpHeaders device = new HttpHeaders();
        // A new random device-uid on each run, so no device state from earlier runs is reused.
        device.add("device-uid", UUID.randomUUID().toString());
        Map<String, Object> forecast = (Map<String, Object>) rest.exchange("/tvipapi/json/weather/forecast.json?city=" + cityId,
                HttpMethod.GET, new HttpEntity<>(device), Map.class).getBody().get("response");
        List<Map<String, Object>> steps = (List<Map<String, Object>>) forecast.get("list");
        // 40 steps, as a five-day forecast at three-hour intervals gives 5 × 8 = 40.
        assertEquals(40, steps.size());
        // The description depends on the served weather, so any of six values is accepted; on
        // failure the message shows the whole first step.
        assertTrue(List.of("light rain", "light snow", "overcast clouds", "broken clouds", "few clouds", "clear sky")
                .contains(steps.get(0).get("description")), String.valueOf(steps.get(0)));
        // The locales saved with the city come back unchanged inside the forecast's "city" object.
        assertEquals(List.of(Map.of("locale", "en", "name", "Tallinn")), ((Map<String, Object>) forecast.get("city")).get("locales"));
    }
}
