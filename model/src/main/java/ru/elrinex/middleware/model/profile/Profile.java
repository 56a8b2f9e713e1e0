/*
 * An entity holding one setting of a viewer profile: a key, a string value, an optional type label
 * and the time of the last change. Rows are tied to an account by a plain integer and grouped into
 * one profile by a shared UUID, so a profile is the set of rows with the same profileId. The class
 * has no Jackson annotations, and equality and hashing use the id alone.
 */
package ru.elrinex.middleware.model.profile;

import java.time.LocalDateTime;
import java.util.Objects;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

import ru.elrinex.middleware.annotation.GwtIncompatible;

/**
 * One key/value setting of a viewer profile. An account has several profiles; the rows of one
 * profile share its profileId. updated is the UTC time of the value's last change. Server-only
 * (java.time), so the admin UI leaves it out.
 */
@GwtIncompatible
@Entity
@Table(name = "profile")
public class Profile {
    /**
     * A Long, unlike the Integer ids of the other entities, taken from the profile_id_seq sequence
     * and null until persisted.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "profile_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Long id;

    /**
     * A plain integer column, not a mapped relation, so loading a row never loads an account
     * entity with it.
     */
    @Column(nullable = false)
    protected Integer accountId;

    /**
     * Every row of one profile carries the same UUID. This class never creates one itself.
     */
    @Column(nullable = false)
    protected UUID profileId;

    /**
     * Required. This class sets no rule that a key be unique within one profile.
     */
    @Column(nullable = false)
    protected String key;

    /**
     * An optional free-form label kept beside the value; the value itself is always stored as a
     * string.
     */
    @Column
    protected String type;

    /**
     * Uses Hibernate's text type, so long values are not limited to a varchar length.
     */
    @Column
    @Type(type = "text")
    protected String value;

    /**
     * Required. LocalDateTime carries no zone, so keeping it in UTC depends on whoever sets it.
     */
    @Column(nullable = false)
    protected LocalDateTime updated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public UUID getProfileId() {
        return profileId;
    }

    public void setProfileId(UUID profileId) {
        this.profileId = profileId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public LocalDateTime getUpdated() {
        return updated;
    }

    public void setUpdated(LocalDateTime updated) {
        this.updated = updated;
    }

    /**
     * Leaves out type, value and updated.
     */
    @Override
    public String toString() {
        return "Profile{" +
                "id=" + id +
                ", accountId=" + accountId +
                ", profileId=" + profileId +
                ", key='" + key + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Profile profile = (Profile) o;
        // Only the id decides equality, so two rows with the same key and value but different ids
        // differ.
        return Objects.equals(id, profile.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
