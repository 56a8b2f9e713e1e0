/*
 * Response that pairs poll data with a list of commands. The list starts empty, but the
 * two-argument constructor stores both arguments as given, so passing a null list leaves messages
 * null.
 */
package ru.elrinex.middleware.api.tvipapi.response.message;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.PollDto;
import ru.elrinex.middleware.api.tvipapi.response.message.dto.CommandDto;

public class GetMessagesResponse implements TvipApiResponse {
    public PollDto poll;

    public List<CommandDto> messages = new ArrayList<>();

    public GetMessagesResponse() {
    }

    public GetMessagesResponse(PollDto poll, List<CommandDto> messages) {
        this.poll = poll;
        this.messages = messages;
    }
}
