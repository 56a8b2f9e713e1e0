/*
 * Device type name with an optional id; device_type must be non-null for validation to pass.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class DeviceTypeDto {

    public Integer id;
    @NotNull
    @ApiModelProperty(required = true)
    public String device_type;
}
