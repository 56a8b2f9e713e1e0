/*
 * Activation request body; each field is marked @NotNull, so bean validation rejects it when
 * login, password or activationToken is null.
 */
package ru.elrinex.middleware.api.tvipapi.response.auth.dto;

import javax.validation.constraints.NotNull;

public class IncomingActivationDto {

    @NotNull
    public String login;

    @NotNull
    public String password;

    @NotNull
    public String activationToken;

}
