/*
 * Admin REST interface for image uploads. The three default methods turn the inherited path
 * templates into full request paths under this resource's PATH.
 */
package ru.elrinex.middleware.api.admin.resource;

import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractImageResource;
import ru.elrinex.middleware.model.Image;

/**
 * Image uploads of the admin UI's image fields.
 */
@Path(ImageResource.PATH)
public interface ImageResource extends AbstractImageResource<Image> {

    String PATH = AdminApiPaths.ROOT + "/image";

    @Override
    default String getImageByIdPath(Integer id) {
        // Substitutes the id into IMAGE_BY_ID: an id of 5 yields PATH plus the template with {id}
        // replaced by "5", and a null id yields "null".
        return PATH + IMAGE_BY_ID.replace("{id}", String.valueOf(id));
    }

    @Override
    default String getImageUploadFormPath(String key) {
        // The temporary key is put into TEMP_IMAGE_UPLOAD_FORM verbatim, without any URL encoding.
        return PATH + TEMP_IMAGE_UPLOAD_FORM.replace("{key}", key);
    }

    @Override
    default String getImageByTempKeyPath(String key) {
        return PATH + TEMP_IMAGE.replace("{key}", key);
    }
}
