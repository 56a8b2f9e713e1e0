/*
 * Admin CRUD endpoints for MediaStreamType records under MediaStreamTypeResource.PATH. Every
 * operation is inherited from AbstractCrudController, parameterised with the entity, Integer ids
 * and MediaStreamTypeRepository. Spring supplies the repository through the constructor, and
 * JsonViewCrudInfo names Object.class as the detailed class.
 */
package ru.elrinex.middleware.api.admin.controller.media;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.media.MediaStreamTypeResource;
import ru.elrinex.middleware.model.media.MediaStreamType;
import ru.elrinex.middleware.repository.media.MediaStreamTypeRepository;

@RestController
@RequestMapping(value = MediaStreamTypeResource.PATH)
@JsonViewCrudInfo(detailedClass = Object.class)
public class MediaStreamTypeController extends AbstractCrudController<MediaStreamType, Integer, MediaStreamTypeRepository> implements MediaStreamTypeResource {

    @Autowired
    public MediaStreamTypeController(MediaStreamTypeRepository repository) {
        super(repository);
    }
}
