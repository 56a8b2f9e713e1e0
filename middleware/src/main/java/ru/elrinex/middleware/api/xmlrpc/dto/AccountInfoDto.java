/*
 * Copies an Account into the XML-RPC account struct. The login is kept as text or parsed as a
 * decimal number, depending on the caller, and the enabled flag is collapsed into the status codes
 * 1 or 2.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import org.apache.commons.lang3.math.NumberUtils;

import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;
import ru.elrinex.middleware.model.Account;

public class AccountInfoDto implements XmlRpcStruct {

    /**
     * Clients see only these two values: 1 when account.isEnabled() is true, and 2 otherwise.
     */
    public static final Integer ACCOUNT_ENABLED_STATUS_ID = 1;
    public static final Integer ACCOUNT_DISABLED_STATUS_ID = 2;

    public Integer id;
    /**
     * A number when numeric logins are asked for: the provider API's accounts are the billing's
     * account numbers, and only those with numeric logins are listed there.
     */
    public Object login;
    public String fullname;
    public String contract_info;
    public String address;
    public Integer status_id;

    public AccountInfoDto(Account account, boolean numericLogin) {
        this.id = account.getId();
        // The field type is Object so that it can hold either a String or a Number.
        this.login = numericLogin ? parseDecimalLogin(account.getLogin()) : account.getLogin();
        this.fullname = account.getFullname();
        this.contract_info = account.getContractInfo();
        this.address = account.getMainAddress();
        this.status_id = account.isEnabled() ? ACCOUNT_ENABLED_STATUS_ID : ACCOUNT_DISABLED_STATUS_ID;
    }

    private static Number parseDecimalLogin(String login) {
        // The regex strips leading zeros but keeps the last digit, so "00042" becomes 42 and "000"
        // becomes 0. NumberUtils.createNumber would otherwise read a leading zero as octal, so
        // "010" would become 8. A long value such as "12345678901" becomes a Long. A login that is
        // not a number makes createNumber throw NumberFormatException.
        return login == null ? null : NumberUtils.createNumber(login.replaceFirst("^0+(?=\\d)", ""));
    }
}
