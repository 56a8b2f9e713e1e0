/*
 * Admin CRUD for VOD content, with TagList-style full-view serialisation through
 * VodContent.FullView. Before a save, it links the nested groups and person links back to the
 * content. It also offers an import endpoint that builds a VodContent from TmdbService data, for
 * the editor to review.
 */
package ru.elrinex.middleware.api.admin.controller.vod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.server.annotation.SerializationAs;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.vod.VodContentResource;
import ru.elrinex.middleware.model.vod.VodContent;
import ru.elrinex.middleware.repository.vod.VodContentRepository;
import ru.elrinex.middleware.services.vod.TmdbService;

@RestController
@RequestMapping(value = VodContentResource.PATH)
@JsonViewCrudInfo(detailedClass = VodContent.FullView.class)
public class VodContentController extends AbstractCrudController<VodContent, Integer, VodContentRepository> implements VodContentResource {

    /**
     * Used only for the import endpoint.
     */
    private final TmdbService tmdbService;

    @Autowired
    public VodContentController(VodContentRepository repository, TmdbService tmdbService) {
        super(repository);
        this.tmdbService = tmdbService;
    }

    /**
     * The editor sends the groups (seasons, and episodes with their parent group) and person links
     * without the content they belong to; they get it here.
     */
    @Override
    protected void beforeSave(VodContent entity) {
        // Each group must reference its owning content before persisting; without this the
        // back-reference stays unset on the submitted objects.
        entity.getGroups().forEach(group -> group.setVodContent(entity));
        // Person links get the same back-reference for the same reason.
        entity.getPersonLinks().forEach(personLink -> personLink.setVodContent(entity));
    }

    /**
     * Serialised in DETAILED mode so that the imported content carries its nested data. The id
     * query parameter is optional and reaches the service as null when absent.
     */
    @Override
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    @RequestMapping(path = IMPORT_DATA, method = RequestMethod.GET)
    public VodContent getImportData(@RequestParam(name = "id", required = false) Integer id, @PathVariable("imdb_id") String imdbId) {
        return tmdbService.getVodContent(id, imdbId);
    }
}
