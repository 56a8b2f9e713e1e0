/*
 * Repository for persons, found by photo, TMDB id or IMDb id.
 */
package ru.elrinex.middleware.repository.vod;

import ru.elrinex.middleware.model.vod.Person;
import ru.elrinex.middleware.repository.BaseRepository;

public interface PersonRepository extends BaseRepository<Person, Integer> {
    Person findByPhoto_Id(Integer photoId);

    Person findByTmdbId(Integer externalId);

    /**
     * Unlike findByTmdbId, this tolerates duplicate TMDB ids by taking the row with the lowest id.
     */
    Person findFirstByTmdbIdOrderById(Integer tmdbId);

    Person findByImdbId(String imdbId);
}
