/*
 * Result of an authentication request. It carries the registration state, tokens and optional
 * activation details.
 */
package ru.elrinex.tms.api.tvipapi.response.auth;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public class AuthResponse implements TvipApiResponse {
    public boolean registered;
    public String register_type;
    public String session_type;
    public String activation_url;
    public String activation_token;
    public String token;
    public String media_token;

    public AuthResponse() {
    }

    /**
     * The token arguments come in a different order from the fields: token, mediaToken,
     * activationUrl, activationToken, so match call sites by position carefully.
     */
    public AuthResponse(boolean registered, String register_type, String session_type,
                        String token, String mediaToken, String activationUrl, String activationToken) {
        this.registered = registered;
        this.register_type = register_type;
        this.session_type = session_type;
        this.token = token;
        this.media_token = mediaToken;
        this.activation_url = activationUrl;
        this.activation_token = activationToken;
    }

    /**
     * Prints only the registration and session fields; no token or URL value appears.
     * activation_offered is true exactly when activation_token is non-null.
     */
    @Override
    public String toString() {
        return "AuthResult{" +
                "registered=" + registered +
                ", register_type='" + register_type + '\'' +
                ", session_type='" + session_type + '\'' +
                ", activation_offered='" + (activation_token != null) + '\'' +
                '}';
    }
}
