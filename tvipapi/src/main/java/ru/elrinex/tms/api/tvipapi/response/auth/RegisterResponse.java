/*
 * Payload holding the session token and media token issued on registration.
 */
package ru.elrinex.tms.api.tvipapi.response.auth;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public class RegisterResponse implements TvipApiResponse {
    public String token;
    public String media_token;

    public RegisterResponse() {
    }

    public RegisterResponse(String token, String mediaToken) {
        this.token = token;
        this.media_token = mediaToken;
    }
}
