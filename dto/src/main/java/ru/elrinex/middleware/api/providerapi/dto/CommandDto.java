/*
 * Command record that extends the new-command fields with an id, readed and created strings, and a
 * required device integer.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class CommandDto extends NewCommandDto {

    public Integer id;

    public String readed;

    public String created;

    /**
     * The nested DTOs are hidden from the docs and sit beside the integer channel and device
     * fields.
     */
    @ApiModelProperty(hidden = true)
    public ChannelDto channel_dto;

    @NotNull
    @ApiModelProperty(required = true)
    public Integer device;

    @ApiModelProperty(hidden = true)
    public DeviceDto device_dto;
}
