/*
 * Holds a poll value and a list of commands as a message-fetch response. Both are set once in the
 * constructor and returned unchanged by the getters, and the list field is also public.
 */
package ru.elrinex.middleware.dto.message;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.core.dto.PollDto;
import ru.elrinex.tms.api.tvipapi.response.message.Command;
import ru.elrinex.tms.api.tvipapi.response.message.GetMessagesResponse;

public class GetMessagesResponseDto implements GetMessagesResponse {
    private PollDto poll;
    public List<? extends Command> messages;

    public GetMessagesResponseDto(PollDto poll, List<? extends Command> commands) {
        this.poll = poll;
        this.messages = commands;
    }

    public PollDto getPoll() {
        return this.poll;
    }

    public List<? extends Command> getMessages() {
        return this.messages;
    }
}
