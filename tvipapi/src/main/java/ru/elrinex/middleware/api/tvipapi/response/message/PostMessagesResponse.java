/*
 * Response that carries only poll data. The no-argument constructor leaves poll null, and the
 * other constructor stores the given value unchanged.
 */
package ru.elrinex.middleware.api.tvipapi.response.message;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.middleware.api.tvipapi.response.core.dto.PollDto;

public class PostMessagesResponse implements TvipApiResponse {
    public PollDto poll;

    public PostMessagesResponse() {
    }

    public PostMessagesResponse(PollDto poll) {
        this.poll = poll;
    }
}
