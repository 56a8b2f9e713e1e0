/*
 * Tariff tag in which name, enabled and provider are required, and provider_dto is hidden from the
 * docs.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class TarifTagDto {

    public Integer id;

    @NotNull
    @ApiModelProperty(required = true)
    public String name;

    /**
     * Defaults to 0, so a tag sent without a position still has a number.
     */
    public Integer position = 0;

    @NotNull
    @ApiModelProperty(required = true)
    public Boolean enabled;

    @NotNull
    @ApiModelProperty(required = true)
    public Integer provider;

    @ApiModelProperty(hidden = true)
    public ProviderDto provider_dto;
}
