/*
 * Login request body holding credentials and an optional provider id, which is read from the JSON
 * key provider_id.
 */
package ru.elrinex.middleware.api.tvipapi.response.auth.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IncomingCredentialsDto {

    public String login;

    public String password;

    @JsonProperty("provider_id")
    public Integer providerId;

    @Override
    public String toString() {
        // The password is replaced by a fixed placeholder, and providerId is not printed.
        return "IncomingCredentialsDto{" +
                "login='" + login + '\'' +
                ", password=SECURED" +
                '}';
    }
}
