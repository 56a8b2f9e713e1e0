/*
 * Tariff data in which tarif_name, tarif_tag and enabled are required. The integer provider and
 * tarif_tag fields pair with hidden nested DTOs.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class TarifDto {

    public Integer id;

    @NotNull
    @ApiModelProperty(required = true)
    public String tarif_name;

    /**
     * Optional here, while TarifTagDto requires its provider.
     */
    public Integer provider;

    @NotNull
    @ApiModelProperty(required = true)
    public Integer tarif_tag;

    @NotNull
    @ApiModelProperty(required = true)
    public Boolean enabled;

    @ApiModelProperty(hidden = true)
    public TarifTagDto tag_dto;

    @ApiModelProperty(hidden = true)
    public ProviderDto provider_dto;
}
