/*
 * Authentication result returned to a client: registration state, register and session types,
 * access and media tokens, and an optional activation URL and token. Fields map directly to
 * snake_case JSON keys.
 */
package ru.elrinex.middleware.api.tvipapi.response.auth;

import ru.elrinex.middleware.api.tvipapi.response.TvipApiResponse;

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
     * Argument order differs from field order: token and media_token come before activation_url
     * and activation_token, so callers must pass them in that sequence.
     */
    public AuthResponse(boolean registered, String register_type, String session_type, String token, String media_token, String activation_url, String activation_token) {
        this.registered = registered;
        this.register_type = register_type;
        this.session_type = session_type;
        this.token = token;
        this.media_token = media_token;
        this.activation_url = activation_url;
        this.activation_token = activation_token;
    }

    @Override
    public String toString() {
        // Prints only the registration fields; token, media_token and activation_url are left out,
        // and activation_offered is true when activation_token is non-null.
        return "AuthResult{" +
                "registered=" + registered +
                ", register_type='" + register_type + '\'' +
                ", session_type='" + session_type + '\'' +
                ", activation_offered='" + (activation_token != null) + '\'' +
                '}';
    }
}
