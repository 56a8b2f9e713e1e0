/*
 * JAX-RS contract that each provider resource extends. The sub-interface's @Path supplies the
 * base, and these methods add either nothing or /{id} to it.
 */
package ru.elrinex.middleware.api.providerapi.resource;

import java.io.Serializable;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import ru.elrinex.middleware.api.providerapi.dto.EntityDto;

/**
 * CRUD operations shared by the provider API resources. save creates, or partially updates when
 * the body has an id; update is the legacy PUT form. ID is Serializable, as in the server's base
 * controller, so that delete(ID) keeps the same erasure there.
 */
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface AbstractCrudResource<DTO, ID extends Serializable> {

    @GET
    @Path("/{id}")
    DTO get(@PathParam("id") ID id);

    /**
     * POSTs to the base path itself; any id travels in the body.
     */
    @POST
    DTO save(DTO entity);

    @PUT
    @Path("/{id}")
    DTO update(@PathParam("id") ID id, DTO entity);

    /**
     * Answers with the deleted id wrapped in EntityDto, e.g. {"id": 7} for DELETE .../7.
     */
    @DELETE
    @Path("/{id}")
    EntityDto<ID> delete(@PathParam("id") ID id);
}
