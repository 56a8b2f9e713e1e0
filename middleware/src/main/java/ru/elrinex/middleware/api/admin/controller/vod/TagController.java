/*
 * Exposes VOD tags through the shared admin CRUD controller with Integer ids, at TagResource.PATH.
 */
package ru.elrinex.middleware.api.admin.controller.vod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.vod.TagResource;
import ru.elrinex.middleware.model.vod.Tag;
import ru.elrinex.middleware.repository.vod.TagRepository;

/**
 * All behaviour is inherited; the detailed view class is Object.class.
 */
@RestController
@RequestMapping(value = TagResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class TagController extends AbstractCrudController<Tag, Integer, TagRepository> implements TagResource {

    /**
     * The superclass keeps the repository for all operations.
     */
    @Autowired
    public TagController(TagRepository repository) {
        super(repository);
    }
}
