/*
 * Provider data in which provider_name and enabled must be non-null. Unlike AccountDto, enabled
 * has no default, so leaving it unset fails validation.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class ProviderDto {

    public Integer id;

    @NotNull
    @ApiModelProperty(required = true)
    public String provider_name;

    public String provider_comment;

    @NotNull
    @ApiModelProperty(required = true)
    public Boolean enabled;

    public String logo_url;

    public Integer devices_per_account_limit;

}
