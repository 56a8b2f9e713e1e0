/*
 * Incoming activation request; every field is required.
 */
package ru.elrinex.tms.api.tvipapi.response.auth.dto;

import javax.validation.constraints.NotNull;

public class IncomingActivationDto {
    /**
     * Bean Validation rejects the request when this field is null.
     */
    @NotNull
    public String login;
    @NotNull
    public String password;
    @NotNull
    public String activationToken;
}
