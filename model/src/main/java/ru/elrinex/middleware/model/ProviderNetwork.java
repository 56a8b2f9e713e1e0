/*
 * Persistent network range assigned to a provider and held as text. The range is unique across all
 * rows, and the provider link may be empty. Equality and hashing use only the database id.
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
 * A network in CIDR notation, e.g. "10.0.0.0/8", whose devices belong to the provider.
 */
@Entity
@Table(name = "provider_network")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ProviderNetwork {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "provider_network_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column(nullable = false, unique = true)
    protected String network;

    /**
     * Marked FilterSpecific with ROLE_GLOBAL_ADMIN excluded. The join column is nullable, so a
     * network may have no provider.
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

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        // Omits provider and prints only the id and the network text.
        return "ProviderNetwork{" +
                "id=" + id +
                ", network='" + network + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProviderNetwork that = (ProviderNetwork) o;
        // Two unsaved networks with null ids compare equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public interface FullView {
    }
}
