/*
 * Fetches TMDB data by IMDb id and turns it into the editors' VodContent or Person objects. Every
 * lookup first calls /find, then for content a second call fetches the details with credits
 * appended in one request. Each request reads the API key and language from ConfigurationService
 * and fails early with 503 when the key is empty. Mapping has side effects before the caller saves
 * anything: posters and photos are fetched and stored, and missing persons and roles are saved at
 * once.
 */
package ru.elrinex.middleware.services.vod;

import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.server.ResponseStatusException;

import com.fasterxml.jackson.databind.JsonNode;

import ru.elrinex.middleware.configuration.ConfigurationService;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.image.FileStorageType;
import ru.elrinex.middleware.model.vod.Person;
import ru.elrinex.middleware.model.vod.PersonRole;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.model.vod.VodContentPersonLink;
import ru.elrinex.middleware.repository.vod.PersonRepository;
import ru.elrinex.middleware.repository.vod.PersonRoleRepository;
import ru.elrinex.middleware.util.image.ImageInSessionUtils;

/**
 * The VOD editors' import from TMDB (API v3): a film or series, or a person, found by its IMDb id
 * (/find), a film's or series' details with its credits (/movie/{id}, /tv/{id}). The key and
 * language are the TMDB_API_KEY and TMDB_IMPORT_LANG settings; posters and photos are stored as
 * images, so the editors' image fields show them at once.
 */
@Service
public class TmdbService {

    /**
     * Cast members taken into a content's people, after its directors.
     */
    private static final int MAX_CAST = 10;

    /**
     * One client shared by all calls; responses are read as Jackson trees, so absent fields come
     * back as missing nodes rather than exceptions.
     */
    private final RestTemplate restTemplate = new RestTemplate();
    private final ConfigurationService configurationService;
    private final ImageInSessionUtils imageInSessionUtils;
    private final PersonRepository personRepository;
    private final PersonRoleRepository personRoleRepository;

    /**
     * Defaults apply when the properties are not set; tmdbImageUrl is joined to the image path
     * TMDB returns with no separator added.
     */
    @Value("${tmdb.url:https://api.themoviedb.org/3}")
    private String tmdbUrl;
    @Value("${tmdb.image-url:https://image.tmdb.org/t/p/original}")
    private String tmdbImageUrl;

    public TmdbService(ConfigurationService configurationService,
                       ImageInSessionUtils imageInSessionUtils,
                       PersonRepository personRepository,
                       PersonRoleRepository personRoleRepository) {
        this.configurationService = configurationService;
        this.imageInSessionUtils = imageInSessionUtils;
        this.personRepository = personRepository;
        this.personRoleRepository = personRoleRepository;
    }

    /**
     * A film, else a series, with its directors and first cast members as person links: persons
     * are the first stored ones with the same TMDB id, else new stored ones; roles are found by
     * name ("Director", "Actor"), else stored.
     */
    public VodContent getVodContent(Integer id, String imdbId) {
        // The path ends in "&" because get appends the api_key and language parameters directly
        // after it.
        JsonNode found = get("/find/{id}?external_source=imdb_id&", imdbId);
        // A film wins: when movie_results has any entry, tv_results is never looked at.
        boolean movie = found.path("movie_results").size() > 0;
        // path(0) on an empty or absent array yields a missing node, so the check below covers
        // both "nothing found" cases.
        JsonNode result = found.path(movie ? "movie_results" : "tv_results").path(0);
        if (result.isMissingNode()) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "No film or series " + imdbId + " on TMDB");
        }
        // The second call uses the TMDB id of the hit; append_to_response brings the credits in
        // the same response.
        JsonNode details = get((movie ? "/movie" : "/tv") + "/{id}?append_to_response=credits&", result.path("id").asInt());
        VodContent content = new VodContent();
        content.setId(id);
        content.setImdbId(imdbId);
        content.setTmdbId(details.path("id").asInt());
        // Films name their fields title/original_title, series name/original_name; textValue gives
        // null for a missing field.
        content.setName(details.path(movie ? "title" : "name").textValue());
        content.setOriginalName(details.path(movie ? "original_title" : "original_name").textValue());
        content.setDescription(details.path("overview").textValue());
        // E.g. "2010-07-15" gives 2010; a missing date becomes "" through defaultString and gives
        // a null year.
        String date = StringUtils.defaultString(details.path(movie ? "release_date" : "first_air_date").textValue());
        content.setYear(date.length() >= 4 ? Integer.valueOf(date.substring(0, 4)) : null);
        // A missing or non-integer runtime (such as a JSON null) leaves the duration null instead
        // of 0.
        content.setDuration(details.path("runtime").isInt() ? details.path("runtime").asInt() : null);
        // The poster is fetched and stored during this call, whether or not the content is saved
        // afterwards.
        content.setImage(image(details.path("poster_path").textValue()));
        JsonNode credits = details.path("credits");
        // Directors come first in TMDB's crew order, then at most MAX_CAST cast entries in TMDB's
        // cast order; someone who both directs and acts gets two links.
        content.setPersonLinks(Stream.concat(
                        StreamSupport.stream(credits.path("crew").spliterator(), false).filter(crew -> "Director".equals(crew.path("job").textValue())),
                        StreamSupport.stream(credits.path("cast").spliterator(), false).limit(MAX_CAST))
                .map(credit -> personLink(content, credit))
                .collect(Collectors.toList()));
        return content;
    }

    public Person getPerson(String imdbId) {
        // Only the first person result is used.
        JsonNode result = get("/find/{id}?external_source=imdb_id&", imdbId).path("person_results").path(0);
        if (result.isMissingNode()) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "No person " + imdbId + " on TMDB");
        }
        Person person = new Person();
        person.setFullname(result.path("name").textValue());
        person.setImdbId(imdbId);
        person.setTmdbId(result.path("id").asInt());
        person.setPhoto(image(result.path("profile_path").textValue()));
        return person;
    }

    private VodContentPersonLink personLink(VodContent content, JsonNode credit) {
        // Matching is by TMDB id only; when several stored persons share it, the one with the
        // lowest id is reused.
        Person person = personRepository.findFirstByTmdbIdOrderById(credit.path("id").asInt());
        if (person == null) {
            person = new Person();
            person.setFullname(credit.path("name").textValue());
            person.setTmdbId(credit.path("id").asInt());
            // Saved here, before the content exists in the database, so the person stays even if
            // the edit is dropped.
            person = personRepository.save(person);
        }
        // Crew entries carry a job ("Director" here, because of the filter above); entries without
        // a job field are taken as cast and get "Actor".
        String roleName = credit.has("job") ? credit.path("job").textValue() : "Actor";
        // Case-insensitive, so an existing "director" role is reused rather than a new "Director"
        // being created.
        PersonRole role = personRoleRepository.findFirstByNameIgnoreCaseOrderById(roleName);
        if (role == null) {
            role = new PersonRole();
            role.setName(roleName);
            role = personRoleRepository.save(role);
        }
        VodContentPersonLink link = new VodContentPersonLink();
        link.setVodContent(content);
        link.setPerson(person);
        link.setRole(role);
        return link;
    }

    /**
     * A TMDB image (a poster_path or profile_path) as a stored image; null without one.
     */
    private Image image(String path) {
        return path == null ? null : imageInSessionUtils.uploadTempImageFromUrl(tmdbImageUrl + path, FileStorageType.POSTGRESQL);
    }

    /**
     * GET of a TMDB path (with a "{id}" variable, ending in "?" or "&") with the key and language.
     */
    private JsonNode get(String path, Object id) {
        // The key is read on every request; an empty or null key stops the call with 503 before
        // anything is sent.
        String key = configurationService.getTmdbApiKey();
        if (StringUtils.isEmpty(key)) {
            throw new ResponseStatusException(HttpStatus.SERVICE_UNAVAILABLE, "TMDB import is not configured: the TMDB_API_KEY setting is empty");
        }
        // The three arguments fill {id}, {key} and {language} in that order and are URI-encoded by
        // RestTemplate, e.g. "/find/{id}?external_source=imdb_id&" becomes ".../find/<imdb
        // id>?external_source=imdb_id&api_key=<key>&language=<lang>".
        return restTemplate.getForObject(tmdbUrl + path + "api_key={key}&language={language}", JsonNode.class,
                id, key, configurationService.getTmdbImportLang());
    }
}
