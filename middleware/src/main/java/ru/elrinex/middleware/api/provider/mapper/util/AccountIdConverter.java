/*
 * Spring bean converting Account entities to integer ids and loading them back by id.
 */
package ru.elrinex.middleware.api.provider.mapper.util;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Account;

@Component
public class AccountIdConverter extends EntityIdConverter<Account> {

    public AccountIdConverter() {
        super(Account.class, Account::getId);
    }
}
