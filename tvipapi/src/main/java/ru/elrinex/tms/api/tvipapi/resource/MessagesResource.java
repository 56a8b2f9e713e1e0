/*
 * Declares JAX-RS bindings that read messages and post a list of incoming messages, both on
 * "/json/messages.json".
 */
package ru.elrinex.tms.api.tvipapi.resource;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponseContainer;
import ru.elrinex.tms.api.tvipapi.response.message.GetMessagesResponse;
import ru.elrinex.tms.api.tvipapi.response.message.IncomingMessageList;
import ru.elrinex.tms.api.tvipapi.response.message.PostMessagesResponse;

@Path("")
public interface MessagesResource {

    String MESSAGES_NAME = "messages";
    String MESSAGES_PATH = "/json/"+MESSAGES_NAME+".json";

    @GET
    @Path(MESSAGES_PATH)
    TvipApiResponseContainer<GetMessagesResponse> getMessages();

    /**
     * Shares the GET method's path; JAX-RS tells the two apart by HTTP method, and the request
     * body becomes an IncomingMessageList.
     */
    @POST
    @Path(MESSAGES_PATH)
    TvipApiResponseContainer<PostMessagesResponse> postMessages(IncomingMessageList incomingMessageList);

}
