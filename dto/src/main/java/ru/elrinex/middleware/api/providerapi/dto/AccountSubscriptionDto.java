/*
 * Subscription tied to an account: it adds an id and a required account integer to the inherited
 * start, stop and tarif fields.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class AccountSubscriptionDto extends AbstractSubscriptionDto{

    public Integer id;

    @NotNull
    @ApiModelProperty(required = true)
    public Integer account;

    /**
     * Hidden in the API docs, so clients see only the integer account and tarif fields.
     */
    @ApiModelProperty(hidden = true)
    public TarifDto tarif_dto;

    @ApiModelProperty(hidden = true)
    public AccountDto account_dto;

}
