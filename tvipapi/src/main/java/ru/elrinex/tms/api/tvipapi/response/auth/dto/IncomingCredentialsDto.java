/*
 * Incoming login request with credentials and an optional provider id.
 */
package ru.elrinex.tms.api.tvipapi.response.auth.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

//CHECKSTYLE:OFF
public class IncomingCredentialsDto {
    public String login;
    public String password;
    /**
     * Read from the JSON key provider_id.
     */
    @JsonProperty("provider_id")
    public Integer providerId;

    /**
     * Writes a fixed placeholder instead of the password and leaves out providerId.
     */
    @Override
    public String toString() {
        return "IncomingCredentialsDto{" +
                "login='" + login + '\'' +
                ", password=SECURED" +
                '}';
    }
}
