/*
 * Wraps a single poll value as the response to posting messages; it is set in the constructor and
 * never changed afterwards.
 */
package ru.elrinex.middleware.dto.message;

import ru.elrinex.tms.api.tvipapi.response.core.dto.PollDto;
import ru.elrinex.tms.api.tvipapi.response.message.PostMessagesResponse;

public class PostMessagesResponseDto implements PostMessagesResponse {

    private PollDto poll;

    public PostMessagesResponseDto(PollDto poll) {
        this.poll = poll;
    }

    public PollDto getPoll() {
        return this.poll;
    }
}
