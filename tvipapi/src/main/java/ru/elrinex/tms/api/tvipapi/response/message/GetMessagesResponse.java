/*
 * Contract for a message fetch payload: polling settings plus outgoing commands.
 */
package ru.elrinex.tms.api.tvipapi.response.message;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.core.dto.PollDto;

public interface GetMessagesResponse extends TvipApiResponse {
    PollDto getPoll();

    /**
     * The wildcard lets implementations return lists of their own command type.
     */
    List<? extends Command> getMessages();


}
