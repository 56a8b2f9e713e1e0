/*
 * Serves CRUD for VOD persons through the shared admin controller. It adds one endpoint that
 * fetches a person's data from TmdbService by an IMDb-style id, for the editor to fill a form.
 */
package ru.elrinex.middleware.api.admin.controller.vod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.vod.PersonResource;
import ru.elrinex.middleware.model.vod.Person;
import ru.elrinex.middleware.repository.vod.PersonRepository;
import ru.elrinex.middleware.services.vod.TmdbService;

@RestController
@RequestMapping(value = PersonResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class PersonController extends AbstractCrudController<Person, Integer, PersonRepository> implements PersonResource {

    /**
     * Used only by getImportData; the CRUD paths never touch it.
     */
    private final TmdbService tmdbService;

    @Autowired
    public PersonController(PersonRepository repository, TmdbService tmdbService) {
        super(repository);
        this.tmdbService = tmdbService;
    }

    /**
     * Returns the service's Person without saving it; persisting it is left to a later CRUD save.
     */
    @Override
    @RequestMapping(path = IMPORT_DATA, method = RequestMethod.GET)
    public Person getImportData(@PathVariable("imdb_id") String imdbId) {
        return tmdbService.getPerson(imdbId);
    }
}
