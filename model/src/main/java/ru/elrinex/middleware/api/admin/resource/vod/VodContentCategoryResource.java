/*
 * Admin REST interface for VOD content categories: the inherited CRUD operations plus a bulk save
 * of the category order.
 */
package ru.elrinex.middleware.api.admin.resource.vod;

import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;

import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.api.admin.resource.AdminApiPaths;
import ru.elrinex.middleware.model.vod.VodContentCategory;

@Path(VodContentCategoryResource.PATH)
public interface VodContentCategoryResource extends AbstractCrudResource<VodContentCategory, Integer> {

    String PATH = AdminApiPaths.ROOT + "/vod_content_category";
    /**
     * Built on the inherited ALL path constant, so it sits one segment below the list endpoint,
     * and changing ALL also moves this path.
     */
    String SAVE_ORDERED = ALL + "/ordered";

    /**
     * Renumbers all categories by the position of the given ones.
     */
    @POST
    @Path(SAVE_ORDERED)
    List<VodContentCategory> saveOrderedList(List<VodContentCategory> entities);
}
