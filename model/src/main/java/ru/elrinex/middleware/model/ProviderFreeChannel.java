/*
 * Persistent link between a provider, a device type and a tariff, one row per free tariff grant.
 * The provider is required, while the device type and tariff may be null. No constraint here stops
 * two rows for the same provider and device type. Equality and hashing use only the database id.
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

import ru.elrinex.middleware.annotation.FilterSpecific;

/**
 * The tariff a provider gives for free to devices of one type, even before they are bound to an
 * account. Owned by Provider.providerFreeChannelsItems.
 */
@Entity
@Table(name = "provider_free_channel")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ProviderFreeChannel {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "provider_free_channel_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required: the join column is non-null. It is also marked FilterSpecific with
     * ROLE_GLOBAL_ADMIN excluded.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    @FilterSpecific(excludeRoles = {Role.ROLE_GLOBAL_ADMIN})
    protected Provider provider;

    /**
     * A nullable join, so a row may name no device type.
     */
    @ManyToOne
    @JoinColumn
    protected DeviceType deviceType;

    /**
     * A nullable join, so a row may name no tariff.
     */
    @ManyToOne
    @JoinColumn
    protected Tarif tarif;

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

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public Tarif getTarif() {
        return tarif;
    }

    public void setTarif(Tarif tarif) {
        this.tarif = tarif;
    }

    @Override
    public String toString() {
        // Concatenates deviceType and tarif through their own toString, so the output depends on
        // those classes; a null one prints as null.
        return "ProviderFreeChannel{" +
                "id=" + id +
                ", deviceType=" + deviceType +
                ", tarif=" + tarif +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProviderFreeChannel that = (ProviderFreeChannel) o;
        // Compares ids only: two rows with the same provider, device type and tariff but different
        // ids are unequal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
