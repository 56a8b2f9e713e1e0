/*
 * Admin CRUD endpoints for MediaTypeSelectionRule records at MediaTypeSelectionRuleResource.PATH.
 * AbstractCrudController provides all operations once given the entity, its Integer id type and
 * MediaTypeSelectionRuleRepository. The repository arrives through Spring constructor injection
 * and goes straight to the base class, and JsonViewCrudInfo sets Object.class as the detailed
 * class.
 */
package ru.elrinex.middleware.api.admin.controller.media;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.media.MediaTypeSelectionRuleResource;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;
import ru.elrinex.middleware.repository.media.MediaTypeSelectionRuleRepository;

@RestController
@RequestMapping(value = MediaTypeSelectionRuleResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class MediaTypeSelectionRuleController extends AbstractCrudController<MediaTypeSelectionRule, Integer, MediaTypeSelectionRuleRepository> implements MediaTypeSelectionRuleResource {

    @Autowired
    public MediaTypeSelectionRuleController(MediaTypeSelectionRuleRepository repository) {
        super(repository);
    }
}
