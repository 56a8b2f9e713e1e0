/*
 * Extends the account struct with the PIN passed in by the caller.
 */
package ru.elrinex.middleware.api.xmlrpc.dto;

import ru.elrinex.middleware.model.Account;

/**
 * A new account with its PIN in clear: the only time the PIN is given out.
 */
public class AccountInfoDtoWithPin extends AccountInfoDto {

    public String pin;

    public AccountInfoDtoWithPin(Account account, String pin) {
        // The login is always parsed as a number here, so a non-numeric login throws.
        super(account, true);
        this.pin = pin;
    }
}
