/*
 * Base class for subscriptions that grants a tariff over a time span. JPA maps its fields into
 * each subclass's table. The checks test a date against the span with both ends included, and the
 * no-argument forms use the current time.
 */
package ru.elrinex.middleware.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A tariff granted from start until stop (inclusive); no stop means open-ended. Shared by account
 * and device subscriptions.
 */
@MappedSuperclass
public abstract class AbstractSubscription {
    /**
     * The tariff is mandatory at the database level through the non-null join column.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected Tarif tarif;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date start;

    /**
     * Nullable, and null is what makes the subscription open-ended.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date stop;

    public Tarif getTarif() {
        return tarif;
    }

    public void setTarif(Tarif tarif) {
        this.tarif = tarif;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getStop() {
        return stop;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    /**
     * True when the subscription is in force now.
     */
    public boolean checkIsActive() {
        return checkIsActive(new Date());
    }

    /**
     * True when start is at or before the date and stop is absent or at or after it. A
     * subscription without start is never active.
     */
    public boolean checkIsActive(Date date) {
        // Both ends count: with start at 10:00 and stop at 12:00, the dates 10:00 and 12:00 are
        // active but 12:01 is not. With stop null, every date from 10:00 on is active.
        return start != null && !start.after(date) && (stop == null || !stop.before(date));
    }

    /**
     * True when the subscription starts later than now.
     */
    public boolean checkIsFuture() {
        // Strictly later than now, so a subscription that starts exactly now counts as active, not
        // future.
        return start != null && start.after(new Date());
    }
}
