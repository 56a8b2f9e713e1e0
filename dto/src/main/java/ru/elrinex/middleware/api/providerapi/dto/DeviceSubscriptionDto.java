/*
 * Subscription tied to a device: it adds an id and a required device integer to the inherited
 * start, stop and tarif fields.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class DeviceSubscriptionDto extends AbstractSubscriptionDto {

    public Integer id;

    @NotNull
    @ApiModelProperty(required = true)
    public Integer device;

    /**
     * Hidden in the API docs, so clients see only the integer device and tarif fields.
     */
    @ApiModelProperty(hidden = true)
    public TarifDto tarif_dto;

    @ApiModelProperty(hidden = true)
    public DeviceDto device_dto;

}
