/*
 * An entity recording one signature key pair a provider held, as two ids of stored files together
 * with the moment of the change. A provider can have many such rows, which together form a
 * timeline of its keys. This class only stores the ids and never reads the files. Equality and
 * hashing use the id alone.
 */
package ru.elrinex.middleware.model.provider_key;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.model.Provider;

/**
 * A signature key pair a provider had from the time it changed. The keys themselves are files
 * in the PostgreSQL file store; the provider's current pair is Provider.privateKeyId and
 * publicKeyId.
 */
@Entity
@Table(name = "provider_key_history")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ProviderKeyHistory {
    /**
     * From the provider_key_history_id_seq sequence and null until persisted.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "provider_key_history_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required. Many history rows can point to one provider.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected Provider provider;

    /**
     * The id of the stored private-key file, not the key itself. It is non-null.
     */
    @Column(nullable = false)
    protected Long privateKeyId;

    /**
     * Non-null like privateKeyId, so every row records a complete pair.
     */
    @Column(nullable = false)
    protected Long publicKeyId;

    /**
     * Mapped as a full timestamp, keeping the time of day as well as the date. It is non-null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date changed;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Long getPrivateKeyId() {
        return privateKeyId;
    }

    public void setPrivateKeyId(Long privateKeyId) {
        this.privateKeyId = privateKeyId;
    }

    public Long getPublicKeyId() {
        return publicKeyId;
    }

    public void setPublicKeyId(Long publicKeyId) {
        this.publicKeyId = publicKeyId;
    }

    public Date getChanged() {
        return changed;
    }

    public void setChanged(Date changed) {
        this.changed = changed;
    }

    @Override
    public String toString() {
        // Leaves out the provider and both key ids.
        return "ProviderKeyHistory{" +
                "id=" + id +
                ", changed=" + changed +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProviderKeyHistory that = (ProviderKeyHistory) o;
        // Rows with the same key ids but different ids are not equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
