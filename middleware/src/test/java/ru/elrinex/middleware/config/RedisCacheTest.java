/*
 * Runs with Spring's cache on Redis and checks, by reading the caches back through CacheManager,
 * that device messages and forecasts are stored there and come back as typed objects. A stub
 * OpenWeatherMap server is created while the context's properties are collected, and its URL is
 * given as weather.openweathermap.url; it is stopped after all tests. The test registers a device
 * and posts two app_status messages. It then saves a weather city linked to OpenWeatherMap and
 * asks forecast.json for it, with a test API key set and the previous key restored in finally.
 */
package ru.elrinex.middleware.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.cache.CacheManager;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.weather.WeatherCity;
import ru.elrinex.middleware.model.weather.WeatherCityLocale;
import ru.elrinex.middleware.model.weather.WeatherProvider;
import ru.elrinex.middleware.model.weather.WeatherProviderCity;
import ru.elrinex.middleware.repository.DeviceRepository;
import ru.elrinex.middleware.services.weather.WeatherCityService;
import ru.elrinex.stubs.weather.OpenWeatherMapStub;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessage;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastResponse;

/**
 * With the Redis cache (spring.cache.type=redis, the Redis that .ci/run starts) the device API
 * keeps working: the app_status messages a device posts and a city's forecast go into Redis and
 * come back.
 */
@Tag("own-context")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "spring.cache.type=redis")
@SuppressWarnings("unchecked")
class RedisCacheTest {

    private static OpenWeatherMapStub openWeatherMap;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ApplicationContext context;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private ConfigurationService configurationService;
    @Autowired
    private DeviceRepository deviceRepository;
    @Autowired
    private WeatherCityService weatherCityService;

    @DynamicPropertySource
    static void openWeatherMapUrl(DynamicPropertyRegistry registry) throws Exception {
        openWeatherMap = new OpenWeatherMapStub(0);
        // The URL is passed as a supplier, read when the context resolves the property, after the
        // stub exists.
        registry.add("weather.openweathermap.url", openWeatherMap::getUrl);
    }

    @AfterAll
    static void stop() {
        openWeatherMap.stop();
    }

    @Test
    void deviceMessagesAndForecastsRoundTripThroughRedis() {
        // Fails early if the redis cache type did not take effect and another CacheManager is in
        // use.
        assertEquals(RedisCacheManager.class, cacheManager.getClass());
        Provider provider = LocalDeviceProvider.find(context);
        HttpHeaders device = LocalDeviceProvider.registeredDevice(rest, LocalDeviceProvider.LOGIN);

        // Two app_status messages, with ids 1 and 2, in one post.
        Map<String, Object> posted = rest.exchange("/tvipapi/json/messages.json", HttpMethod.POST, new HttpEntity<>(
                Map.of("messages", List.of(Map.of("id", 1, "command", "app_status", "args", Map.of("state", "playing")),
                        Map.of("id", 2, "command", "app_status", "args", Map.of("state", "paused")))), device), Map.class).getBody();
        assertEquals(200, posted.get("status"));
        Integer deviceId = deviceRepository.findByUniqueId(device.getFirst("device-uid")).getId();
        // The device-message cache is keyed by the numeric device id and holds a Queue of
        // IncomingMessage, which must come back from Redis with that type.
        Queue<IncomingMessage> appStatuses = (Queue<IncomingMessage>) cacheManager.getCache("device-message").get(deviceId).get();
        assertEquals(2, appStatuses.size());
        // peek gives the first message posted, so order is kept: playing comes before paused.
        assertEquals(Map.of("state", "playing"), appStatuses.peek().getArgs());

        String key = configurationService.getOpenWeatherMapApiKey();
        // A key is set so the forecast request can be made; the previous key is put back in
        // finally.
        configurationService.setOpenWeatherMapApiKey("test-key");
        try {
            WeatherCity city = new WeatherCity();
            city.setName("Vilnius");
            city.setProvider(provider);
            WeatherProviderCity providerCity = new WeatherProviderCity();
            providerCity.setWeatherProvider(WeatherProvider.OPEN_WEATHER_MAP);
            // Links the city to OpenWeatherMap by that provider's own city id.
            providerCity.setWeatherProviderCityId("593116");
            city.getWeatherProviderCity().add(providerCity);
            WeatherCityLocale locale = new WeatherCityLocale();
            locale.setLocale("en");
            locale.setName("Vilnius");
            city.getWeatherCityLocales().add(locale);
            // Saved through the service; the returned id is what forecast.json takes as city.
            Integer cityId = weatherCityService.save(city).getId();

            Map<String, Object> forecast = rest.exchange("/tvipapi/json/weather/forecast.json?city=" + cityId, HttpMethod.GET,
                    new HttpEntity<>(device), Map.class).getBody();
            assertEquals(200, forecast.get("status"));
            // The forecast cache is keyed by city id, and reading the entry as ForecastResponse
            // checks that the Redis value turns back into that type.
            ForecastResponse cached = cacheManager.getCache("forecast").get(cityId, ForecastResponse.class);
            // The cached list has as many entries as the list in the HTTP reply.
            assertEquals(((List<?>) ((Map<String, Object>) forecast.get("response")).get("list")).size(), cached.getList().size());
            // The locale name comes back too, so nested city data survives the round trip.
            assertEquals("Vilnius", cached.getCity().getLocales().get(0).getName());
        } finally {
            configurationService.setOpenWeatherMapApiKey(key);
        }
    }
}
