/*
 * Holds an account id and a status code computed once from the Account.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;
import ru.elrinex.middleware.model.Account;

/**
 * Current status of an account: AccountInfoDto.ACCOUNT_ENABLED_STATUS_ID or
 * ACCOUNT_DISABLED_STATUS_ID.
 */
public class StatusInfoDto implements XmlRpcStruct {

    public Integer account_id;
    public Integer status_id;

    public StatusInfoDto(Account account) {
        this.account_id = account.getId();
        // This uses the same mapping as AccountInfoDto, so both structs always agree for one
        // account.
        this.status_id = account.isEnabled() ? AccountInfoDto.ACCOUNT_ENABLED_STATUS_ID : AccountInfoDto.ACCOUNT_DISABLED_STATUS_ID;
    }
}
