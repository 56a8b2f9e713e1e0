/*
 * Exposes VOD tag lists through the shared admin CRUD controller at TagListResource.PATH, backed
 * by TagListRepository.
 */
package ru.elrinex.middleware.api.admin.controller.vod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.vod.TagListResource;
import ru.elrinex.middleware.model.vod.TagList;
import ru.elrinex.middleware.repository.vod.TagListRepository;

/**
 * Unlike most admin controllers, this one names TagList.FullView as the detailed JSON view class
 * instead of Object.class.
 */
@RestController
@RequestMapping(value = TagListResource.PATH)
@JsonViewCrudInfo(detailedClass = TagList.FullView.class)
public class TagListController extends AbstractCrudController<TagList, Integer, TagListRepository> implements TagListResource {

    @Autowired
    public TagListController(TagListRepository repository) {
        super(repository);
    }
}
