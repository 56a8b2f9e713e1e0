/*
 * Contract for the reply to posted messages, exposing only polling settings.
 */
package ru.elrinex.tms.api.tvipapi.response.message;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;
import ru.elrinex.tms.api.tvipapi.response.core.dto.PollDto;

public interface PostMessagesResponse extends TvipApiResponse {

    PollDto getPoll();
}
