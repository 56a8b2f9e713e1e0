/*
 * Checks the TMDB import endpoints against TmdbStub, whose URLs are put into the context's
 * properties before the context starts. One test imports a film and a person by IMDb id, saves the
 * film with a season, an episode and streams, and reads it back. It then lists the season's
 * episodes as a device and saves the film again without the episode. The other test clears the API
 * key and expects 503 from both imports, and each test restores the previous key in finally.
 */
package ru.elrinex.middleware.api.admin.controller.vod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import ru.elrinex.middleware.api.LocalDeviceProvider;
import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.stubs.tmdb.TmdbStub;

/**
 * The VOD editors' import from TMDB (the stand-in here): a film's and a person's data by IMDb id,
 * the film then saved with a season, an episode and its people, the season's episode listed to a
 * device; without a key, "not configured".
 */
@Tag("own-context")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@SuppressWarnings("unchecked")
class VodContentControllerTest {

    /**
     * Static because the property method and the AfterAll hook are static and run outside any test
     * instance.
     */
    private static TmdbStub tmdb;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ConfigurationService configurationService;
    @Autowired
    private ApplicationContext context;
    /**
     * JUnit creates a new instance for each test by default, so each test's BeforeEach adds
     * exactly one cookie to fresh headers.
     */
    private final HttpHeaders admin = new HttpHeaders();

    @DynamicPropertySource
    static void tmdbUrl(DynamicPropertyRegistry registry) throws Exception {
        tmdb = new TmdbStub(0);
        registry.add("tmdb.url", tmdb::getUrl);
        registry.add("tmdb.image-url", tmdb::getImageUrl);
    }

    @AfterAll
    static void stop() {
        // Stops the server once all tests in the class are done.
        tmdb.stop();
    }

    @BeforeEach
    void login() {
        admin.add(HttpHeaders.COOKIE, rest.postForEntity("/admin/rest/system/login",
                Map.of("type", "CLEAR_TEXT", "login", "admin", "password", "admin"), Map.class)
                .getHeaders().getFirst(HttpHeaders.SET_COOKIE));
    }

    @Test
    void importedFilmIsSavedWithASeasonAnEpisodeAndItsPeople() {
        // The previous key is kept so the finally block can restore it.
        String key = configurationService.getTmdbApiKey();
        configurationService.setTmdbApiKey("test-key");
        try {
            Map<String, Object> film = get("/admin/rest/vod_content/import/tt0900001");
            assertEquals(List.of("The Test Card", "A night-shift engineer keeps a small TV station on the air.", 1999, 92, 900001),
                    List.of(film.get("name"), film.get("description"), film.get("year"), film.get("duration"), film.get("tmdbId")));
            assertEquals(List.of("Director Ada Brightwell", "Actor Milo Vance"), people(film));
            // The poster comes back as a stored image, and the image endpoint serves its id with
            // 200.
            Integer posterId = (Integer) ((Map<String, Object>) film.get("image")).get("id");
            assertEquals(HttpStatus.OK, rest.exchange("/admin/rest/image/" + posterId, HttpMethod.GET, new HttpEntity<>(admin), byte[].class).getStatusCode());

            Map<String, Object> person = get("/admin/rest/person/import/nm0900002");
            assertEquals(List.of("Milo Vance", "nm0900002", 9002, 12),
                    List.of(person.get("fullname"), person.get("imdbId"), person.get("tmdbId"), ((Map<String, Object>) person.get("photo")).get("width")));
            assertEquals(HttpStatus.NOT_FOUND, rest.exchange("/admin/rest/person/import/nm0000000", HttpMethod.GET, new HttpEntity<>(admin), Map.class).getStatusCode());

            // the editor saves the film with a season, an episode of it (with its stream) and a stream of its own
            film.put("groups", List.of(Map.of("@id", 1001, "caption", "Season 1"),
                    Map.of("caption", "Episode 1", "parentGroup", 1001, "items", List.of(Map.of("url", "http://127.0.0.1/e1.m3u8")))));
            film.put("items", List.of(Map.of("url", "http://127.0.0.1/film.m3u8")));
            // The save response carries the new id, which is used to read the stored film back.
            Integer id = (Integer) rest.exchange("/admin/rest/vod_content", HttpMethod.POST, new HttpEntity<>(film, admin), Map.class).getBody().get("id");
            Map<String, Object> saved = get("/admin/rest/vod_content/" + id);
            assertEquals(List.of("Season 1", "Episode 1"), groups(saved));
            List<Map<String, Object>> seasonAndEpisode = (List<Map<String, Object>>) saved.get("groups");
            // After the reload, the episode's parentGroup still equals the season's "@id", so the
            // parent link was stored and not just echoed.
            assertEquals(seasonAndEpisode.get(0).get("@id"), seasonAndEpisode.get(1).get("parentGroup"));
            assertEquals(List.of("Director Ada Brightwell", "Actor Milo Vance"), people(saved));

            // a device lists the season's episode, one level deep
            LocalDeviceProvider.find(context);
            // The device endpoint takes the season's stored id rather than its "@id", and the
            // request carries the headers of a device registered under LocalDeviceProvider.LOGIN.
            Map<String, Object> season = (Map<String, Object>) ((Map<String, Object>) rest.exchange("/tvipapi/json/vod/child_content/" + seasonAndEpisode.get(0).get("id") + ".json",
                    HttpMethod.GET, new HttpEntity<>(LocalDeviceProvider.registeredDevice(rest, LocalDeviceProvider.LOGIN)), Map.class).getBody().get("response")).get("group");
            assertEquals(List.of("Episode 1"), groups(season, "children", "title"));
            // a page past the last episode is empty
            season = (Map<String, Object>) ((Map<String, Object>) rest.exchange("/tvipapi/json/vod/child_content/" + seasonAndEpisode.get(0).get("id") + ".json?start=1&limit=5",
                    HttpMethod.GET, new HttpEntity<>(LocalDeviceProvider.registeredDevice(rest, LocalDeviceProvider.LOGIN)), Map.class).getBody().get("response")).get("group");
            assertEquals(List.of(), season.get("children"));

            // and again without the episode
            saved.put("groups", new ArrayList<>(((List<Object>) saved.get("groups")).subList(0, 1)));
            rest.exchange("/admin/rest/vod_content", HttpMethod.POST, new HttpEntity<>(saved, admin), Map.class);
            // Only the season is read back, so leaving a group out of the saved list removes it.
            assertEquals(List.of("Season 1"), groups(get("/admin/rest/vod_content/" + id)));
        } finally {
            configurationService.setTmdbApiKey(key);
        }
    }

    @Test
    void withoutAKeyTheImportIsNotConfigured() {
        String key = configurationService.getTmdbApiKey();
        configurationService.setTmdbApiKey("");
        try {
            assertEquals(HttpStatus.SERVICE_UNAVAILABLE, rest.exchange("/admin/rest/vod_content/import/tt0900001", HttpMethod.GET, new HttpEntity<>(admin), Map.class).getStatusCode());
            assertEquals(HttpStatus.SERVICE_UNAVAILABLE, rest.exchange("/admin/rest/person/import/nm0900002", HttpMethod.GET, new HttpEntity<>(admin), Map.class).getStatusCode());
        } finally {
            configurationService.setTmdbApiKey(key);
        }
    }

    private Map<String, Object> get(String path) {
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(admin), Map.class).getBody();
    }

    /**
     * Formats each person link as the role name, a space and the person's full name, keeping list
     * order so the tests compare ordered lists.
     */
    private static List<String> people(Map<String, Object> content) {
        return ((List<Map<String, Map<String, Object>>>) content.get("personLinks")).stream()
                .map(link -> link.get("role").get("name") + " " + link.get("person").get("fullname")).collect(Collectors.toList());
    }

    private static List<Object> groups(Map<String, Object> content) {
        return groups(content, "groups", "caption");
    }

    /**
     * Reads the named list from the map and maps each element to one field. groups(content) uses
     * it with "groups" and "caption", and the device check uses it with "children" and "title".
     */
    private static List<Object> groups(Map<String, Object> content, String list, String name) {
        return ((List<Map<String, Object>>) content.get(list)).stream().map(group -> group.get(name)).collect(Collectors.toList());
    }
}
