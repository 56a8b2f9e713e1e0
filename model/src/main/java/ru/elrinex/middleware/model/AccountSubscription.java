/*
 * JPA entity for an account's tariff subscription. It takes the tariff, start and stop fields and
 * the active checks from AbstractSubscription, and adds its own sequence id and a mandatory link
 * to the account. Equality uses the id alone.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * A tariff subscription of one account. Owned by Account.accountSubscriptions.
 */
@Entity
@Table(name = "account_subscription")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class AccountSubscription extends AbstractSubscription {
    /**
     * Taken from account_subscription_id_seq on first persist, so new instances have a null id.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "account_subscription_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Every row must point to an account; the non-null join column enforces this at the database
     * level.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected Account account;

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

    @Override
    public String toString() {
        // Includes the tariff's own toString, but not the account.
        return "AccountSubscription{" +
                "id=" + id +
                ", tarif=" + tarif +
                ", start=" + start +
                ", stop=" + stop +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccountSubscription that = (AccountSubscription) o;
        // Two unsaved subscriptions with null ids compare equal, whatever their tariff or dates.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
