/*
 * Generic JAX-RS contract for entity resources. Both list and save use @Path(""), so they sit on
 * the sub-interface's own path and differ only by HTTP method.
 */
package ru.elrinex.gxt.shared.dispatch.rest;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

import ru.elrinex.gxt.shared.data.loader.PagingListResponse;

/**
 * CRUD operations of an entity resource; the sub-interface puts them under its own @Path.
 */
public interface AbstractCrudResource<T, ID> {

    /**
     * Sub-path for a batch save, e.g. POST .../all with a JSON array body.
     */
    String ALL = "/all";
    String ID_PATH = "/{id}";

    /**
     * One page of entities. sort items read "field;asc|desc", filter items "field;op;value"; both
     * may repeat, e.g. ?sort=a;asc&sort=b;desc. A limit of 0 returns all.
     */
    @GET
    @Path("")
    PagingListResponse<T> list(@QueryParam("offset") Long offset, @QueryParam("limit") Integer limit,
                               @QueryParam("sort") List<String> sort,
                               @QueryParam("filter") List<String> filter);

    @GET
    @Path(ID_PATH)
    T get(@PathParam("id") ID id);

    /**
     * Creates the entity when it has no id, otherwise merges it into the stored one.
     */
    @POST
    @Path("")
    T save(T entity);

    @POST
    @Path(ALL)
    List<T> saveAll(List<T> entities);

    /**
     * This DELETE /{id} and the body-carrying DELETE below share a method name but not a path, so
     * JAX-RS tells them apart by /{id}.
     */
    @DELETE
    @Path(ID_PATH)
    void delete(@PathParam("id") ID id);

    /**
     * Deletes the entities with the ids sent in the body; unknown ids are skipped.
     */
    @DELETE
    @Path("")
    void delete(List<ID> ids);
}
