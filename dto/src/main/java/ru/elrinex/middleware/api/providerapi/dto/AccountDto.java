/*
 * Account data exchanged through the API. Only fullname is required, and provider is a plain
 * integer that sits beside a provider_dto hidden from the generated docs.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class AccountDto {

    public Integer id;

    public String login;

    public String remote_custom_field;

    @NotNull
    @ApiModelProperty(required = true)
    public String fullname;

    public String pin_md5;

    public String contract_info;

    public String main_address;

    public String account_desc;

    public Integer provider;

    @ApiModelProperty(hidden = true)
    public ProviderDto provider_dto;

    /**
     * Defaults to false, so an account created without this field starts disabled.
     */
    public Boolean enabled = false;

    public Integer devices_per_account_limit;
}
