/*
 * Describes a two-step image flow. A file or URL first lands in a session slot named by a key, and
 * save then turns that slot into a stored image of type I. Only the annotated methods are resource
 * methods; the three get*Path methods carry no HTTP annotation, so JAX-RS ignores them. Order
 * matters: fill a slot before saving it or showing its image, and clear it through the URL that
 * getImageByTempKeyPath built.
 */
package ru.elrinex.gxt.shared.dispatch.rest;

import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.gxt.shared.dispatch.rest.response.UploadImageResponse;

/**
 * Image upload resource of the image field. An upload first goes to a temporary slot in the HTTP
 * session, named by a key the field chooses; save turns it into a stored image of type I.
 * <p>
 * The get*Path methods are no REST calls: they build the URLs (relative to the server host) that
 * the field puts into its img src and its upload form. The sub-interface implements them as default
 * methods from its own @Path and the sub-paths below.
 */
public interface AbstractImageResource<I extends ImageEntity> {

    /** GET: the stored image. */
    String IMAGE_BY_ID = "/{id}";
    /** GET: the image in the temporary slot. */
    String TEMP_IMAGE = "/temp/{key}";
    /** POST multipart/form-data: puts the file of the form into the temporary slot. */
    String TEMP_IMAGE_UPLOAD_FORM = "/temp/{key}/upload";
    /**
     * A POST with ?url=, using the same slot key as the form upload.
     */
    String TEMP_IMAGE_FROM_URL = "/temp/{key}/url";
    String TEMP_IMAGE_SAVE = "/temp/{key}/save";
    /**
     * Shares /temp with TEMP_IMAGE but has no key segment, so the key comes from the path query
     * param instead.
     */
    String TEMP_IMAGE_CLEAR = "/temp";

    String getImageByIdPath(Integer id);

    String getImageUploadFormPath(String key);

    String getImageByTempKeyPath(String key);

    /**
     * e.g. POST /temp/k1/save after a form upload to /temp/k1/upload; save reads the slot that the
     * upload filled.
     */
    @POST
    @Path(TEMP_IMAGE_SAVE)
    I save(@PathParam("key") String key);

    /**
     * The server downloads the image at url into the temporary slot.
     */
    @POST
    @Path(TEMP_IMAGE_FROM_URL)
    UploadImageResponse uploadTempImageFromUrl(@PathParam("key") String key, @QueryParam("url") String url);

    /**
     * Empties the temporary slot whose URL (as built by getImageByTempKeyPath, host included) is
     * given; its last path segment is the key.
     */
    @DELETE
    @Path(TEMP_IMAGE_CLEAR)
    void clearTempImage(@QueryParam("path") String path);
}
