/*
 * Persistent host name assigned to a provider. The domain is unique across all rows, so each host
 * name belongs to at most one provider. The join column is nullable, so that link may be empty.
 * Equality and hashing use only the database id.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.annotation.FilterSpecific;

/**
 * A host name under which devices reach this server on behalf of the provider.
 */
@Entity
@Table(name = "provider_domain")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ProviderDomain {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "provider_domain_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Unique over the whole table, not per provider, so two providers cannot register the same
     * host name.
     */
    @Column(nullable = false, unique = true)
    protected String domain;

    /**
     * Marked FilterSpecific with ROLE_GLOBAL_ADMIN as its excluded role. The mapping itself allows
     * a null provider.
     */
    @ManyToOne
    @JoinColumn
    @FilterSpecific(excludeRoles = {Role.ROLE_GLOBAL_ADMIN})
    protected Provider provider;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        // Omits provider, so printing a domain does not print the Provider.
        return "ProviderDomain{" +
                "id=" + id +
                ", domain='" + domain + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProviderDomain that = (ProviderDomain) o;
        // Two unsaved domains with null ids compare equal even if their host names differ.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public interface FullView {
    }
}
