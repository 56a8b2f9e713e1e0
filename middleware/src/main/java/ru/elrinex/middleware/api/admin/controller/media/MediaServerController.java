/*
 * Admin CRUD endpoints for MediaServer records over MediaServerRepository with Integer ids,
 * inherited from AbstractCrudController. Its one change is findInRepository, which passes each
 * page from the base lookup to typedPage along with a new MediaServerPage, the same pattern
 * CommandController uses.
 */
package ru.elrinex.middleware.api.admin.controller.media;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.shared.data.loader.PagingListResponse;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.media.MediaServerResource;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.repository.media.MediaServerRepository;

@RestController
@RequestMapping(value = MediaServerResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class MediaServerController extends AbstractCrudController<MediaServer, Integer, MediaServerRepository> implements MediaServerResource {

    @Autowired
    public MediaServerController(MediaServerRepository repository) {
        super(repository);
    }

    /**
     * Media servers are polymorphic: the typed page keeps each row's type id ("@class").
     */
    static class MediaServerPage extends PagingListResponse<MediaServer> {
    }

    @Override
    protected PagingListResponse<MediaServer> findInRepository(Long offset, Integer limit, Specification<MediaServer> specification, Sort sort) {
        // A new MediaServerPage on every call keeps page objects unshared between requests; the
        // result of typedPage is what the caller gets.
        return typedPage(super.findInRepository(offset, limit, specification, sort), new MediaServerPage());
    }
}
