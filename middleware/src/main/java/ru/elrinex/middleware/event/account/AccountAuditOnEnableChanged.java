/*
 * Entity event for an account that pairs its SourceEntity with an AuditEvent and a boolean enable
 * flag, all fixed at construction.
 */
package ru.elrinex.middleware.event.account;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.model.audit.AuditEvent;

public class AccountAuditOnEnableChanged extends EntityApplicationEvent {

    private final AuditEvent auditEvent;
    /**
     * This is a primitive, so it is always set; there is no unknown state.
     */
    private final boolean enable;

    public AccountAuditOnEnableChanged(SourceEntity source, AuditEvent auditEvent, boolean enable) {
        super(source);
        this.auditEvent = auditEvent;
        this.enable = enable;
    }

    public AuditEvent getAuditEvent() {
        return auditEvent;
    }

    public boolean isEnable() {
        return enable;
    }
}
