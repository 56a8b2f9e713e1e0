/*
 * Request body that pairs an account with its new password for the save-password call. The
 * no-argument constructor and setters let a bean-style JSON mapper fill it.
 */
package ru.elrinex.middleware.api.admin.dto;

import ru.elrinex.middleware.model.Account;

/**
 * An account to save together with a new clear-text password (AccountResource.SAVE_PASSWORD).
 */
public class AccountDto {
    private Account account;
    private String password;

    /**
     * Bean-style deserializers create the object through this constructor and then call the
     * setters.
     */
    public AccountDto() {
    }

    public AccountDto(Account account, String password) {
        this.account = account;
        this.password = password;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
