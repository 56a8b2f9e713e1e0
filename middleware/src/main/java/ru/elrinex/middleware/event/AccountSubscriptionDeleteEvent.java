/*
 * Spring event for removing an account subscription; it carries the account id and a date, and the
 * id, boxed to Integer, also serves as the event source.
 */
package ru.elrinex.middleware.event;

import java.util.Date;

import org.springframework.context.ApplicationEvent;

public class AccountSubscriptionDeleteEvent extends ApplicationEvent {

    private final int accountId;
    private final Date date;

    public AccountSubscriptionDeleteEvent(int accountId, Date date) {
        super(accountId);
        this.accountId = accountId;
        this.date = date;
    }

    public int getAccountId() {
        return accountId;
    }

    public Date getDate() {
        return date;
    }
}
