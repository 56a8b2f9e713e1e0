/*
 * JPA entity for one search phrase of an account, stamped with its last update time. Each row
 * belongs to exactly one account. Identity, equality and hashing all rest on the
 * sequence-generated id.
 */
package ru.elrinex.middleware.model;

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

/**
 * A search phrase an account entered on its devices, kept for suggestions. Only the 100 most
 * recently updated rows of an account are kept.
 */
@Entity
@Table(name = "account_search_query")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class AccountSearchQuery {
    /**
     * Filled from account_search_query_id_seq when the row is first persisted, and null until
     * then.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "account_search_query_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @ManyToOne
    @JoinColumn(nullable = false)
    protected Account account;

    @Column(nullable = false)
    protected String value;

    /**
     * The timestamp by which rows are ranked when only the most recent ones of an account are
     * kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date updated;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        // Prints only the id, value and updated, leaving the account out.
        return "AccountSearchQuery{" +
                "id=" + id +
                ", value=" + value +
                ", updated=" + updated +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccountSearchQuery that = (AccountSearchQuery) o;
        // Compares ids only, so two instances that have not yet been saved (null ids) are equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing the id alone, so the hash changes once the id is
        // assigned.
        return Objects.hash(id);
    }
}
