/*
 * Gives subclasses a nullable updated timestamp column that JPA lifecycle callbacks refresh on
 * each persist and update.
 */
package ru.elrinex.middleware.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Base of entities that carry the time of their last change in the updated column. The search
 * export sorts by it and picks up rows changed since its previous run.
 */
@MappedSuperclass
public abstract class UpdatedEntityModel {
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date updated;

    /**
     * Stamps the current time on every insert and update made through JPA.
     */
    @PrePersist
    @PreUpdate
    protected void touchUpdated() {
        // Overwrites any value passed to setUpdated before the flush; bulk JPQL or native SQL
        // updates bypass this callback and leave the column unchanged.
        updated = new Date();
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }
}
