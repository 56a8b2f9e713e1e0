/*
 * Shared base for subscription requests: start and tarif must be non-null for bean validation to
 * pass, while stop may stay null.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public abstract class AbstractSubscriptionDto {

    @ApiModelProperty(required = true)
    @NotNull
    public String start;

    public String stop;

    @ApiModelProperty(required = true)
    @NotNull
    public Integer tarif;
}
