/*
 * Device record for the API. unique_id is the only field marked required, and the timestamps
 * last_online and first_online are kept as strings rather than date types.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class DeviceDto {
    public Integer id;

    public String ipaddr;

    public String mac;
    @NotNull
    @ApiModelProperty(required = true)
    public String unique_id;

    public String remote_custom_field;

    public String last_online;

    public String last_fw_ver;

    public String first_online;

    /**
     * A Boolean wrapper, so an absent value stays null instead of becoming false.
     */
    public Boolean use_nat;

    public String operation_system;

    public String udpxy_addr;

    public Integer device_type;

    /**
     * Each hidden *_dto field pairs with an integer field of the same stem: device_type, provider
     * and account.
     */
    @ApiModelProperty(hidden = true)
    public DeviceTypeDto device_type_dto;

    public Integer provider;

    @ApiModelProperty(hidden = true)
    public ProviderDto provider_dto;

    public Integer account;

    @ApiModelProperty(hidden = true)
    public AccountDto account_dto;


}
