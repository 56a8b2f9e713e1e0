/*
 * Carries one account audit row as a plain value object with no JPA mapping: account id, the
 * enabled state, the event kind and the creation time. toString prints all four fields.
 */
package ru.elrinex.middleware.model.audit;

import java.util.Date;

/**
 * A row of dwh_account_audit: whether the account was enabled after the event. Read and written
 * by plain JDBC; created is filled in by the database.
 */
public class AccountAudit {
    private Integer accountId;
    /**
     * Primitive, so it defaults to false when a row is built without setting it.
     */
    private boolean enable;
    private AuditEvent event;
    /**
     * Stays null on an object built in code until the row is read back.
     */
    private Date created;

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public AuditEvent getEvent() {
        return event;
    }

    public void setEvent(AuditEvent event) {
        this.event = event;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    @Override
    public String toString() {
        return "AccountAudit{" +
                "accountId=" + accountId +
                ", enable=" + enable +
                ", event=" + event +
                ", created=" + created +
                '}';
    }
}
