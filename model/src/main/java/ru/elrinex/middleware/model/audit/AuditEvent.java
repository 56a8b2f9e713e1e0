/*
 * Fixed set of five event kinds; the name() of each constant is the stored value.
 */
package ru.elrinex.middleware.model.audit;

/**
 * What an account audit row records: an insert, update or delete of the account, or a row the
 * DWH computation wrote (COMPUTED, CALCULATE). Stored by name in dwh_account_audit.event.
 */
public enum AuditEvent {
    INSERT,
    UPDATE,
    DELETE,
    COMPUTED,
    CALCULATE
}
