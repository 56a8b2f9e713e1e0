/*
 * Declares the JAX-RS contract for reading and sending a user's messages through one endpoint,
 * with replies wrapped in TvipApiResponseContainer.
 */
package ru.elrinex.middleware.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.middleware.api.tvipapi.response.message.GetMessagesResponse;
import ru.elrinex.middleware.api.tvipapi.response.message.PostMessagesResponse;
import ru.elrinex.middleware.api.tvipapi.response.message.dto.IncomingMessageListDto;

@Path("")
public interface MessagesResource {

    /**
     * Get/send user's messages
     */
    String MESSAGES_PATH = "/json/messages.json";

    @GET
    @Path(MESSAGES_PATH)
    TvipApiResponseContainer<GetMessagesResponse> getMessages();

    /**
     * This uses the same path as getMessages, and the HTTP method alone separates reading from
     * posting an IncomingMessageListDto body.
     */
    @POST
    @Path(MESSAGES_PATH)
    TvipApiResponseContainer<PostMessagesResponse> postMessages(IncomingMessageListDto message);
}
