/*
 * Admin CRUD endpoints for Media records at MediaResource.PATH, inherited from
 * AbstractCrudController over MediaRepository with Integer ids. Like TarifController, it sets
 * Media.FullView.class as the detailed class in JsonViewCrudInfo instead of Object.class. Spring
 * injects the repository through the constructor.
 */
package ru.elrinex.middleware.api.admin.controller.media;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.media.MediaResource;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.repository.media.MediaRepository;

@RestController
@RequestMapping(value = MediaResource.PATH)
@JsonViewCrudInfo(detailedClass = Media.FullView.class)
public class MediaController extends AbstractCrudController<Media, Integer, MediaRepository> implements MediaResource {

    @Autowired
    public MediaController(MediaRepository repository) {
        super(repository);
    }
}
