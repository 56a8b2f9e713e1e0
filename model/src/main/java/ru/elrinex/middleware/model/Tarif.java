/*
 * JPA entity for a tariff stored in table "tarif". A tariff belongs to a provider, carries a
 * required TarifTag and links to channel tags. Tariffs relate to each other through one
 * self-referencing join table that records which additional tariffs may accompany a main one.
 * Subscriptions that point at the tariff are mapped but never serialized, and equality and hashing
 * rest on the id only.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.annotation.FilterSpecific;

@Entity
@Table(name = "tarif")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Tarif {
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "tarif_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;
    @Column(nullable = false, name = "tarif_name")
    protected String name;
    @Column(name = "public", nullable = false)
    protected boolean publicTarif = false;
    @Column(nullable = false)
    protected boolean showOnWww = false;
    @ManyToOne
    @JoinColumn
    @FilterSpecific(excludeRoles = {Role.ROLE_GLOBAL_ADMIN})
    protected Provider provider;
    /**
     * The join column is NOT NULL, so a tag must be set before the tariff is inserted.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected TarifTag tag;
    @Column(nullable = false)
    protected boolean enabled;

    /**
     * Inverse side of allowedAdditionalTarifs, so the join table is written only from the main
     * tariff's list. Adding tariff 2 to tariff 1's allowedAdditionalTarifs stores the row
     * (main_tarif_id 1, additional_tarif_id 2), and tariff 2 lists tariff 1 here once reloaded.
     * Adding tariff 1 only to this list on tariff 2 stores nothing.
     */
    @ManyToMany(mappedBy = "allowedAdditionalTarifs")
    @JsonView(Tarif.FullView.class)
    protected List<Tarif> allowedWithMainTarifs = new ArrayList<>();

    @ManyToMany
    @JoinTable(
            name = "tarifs_additionals",
            joinColumns = @JoinColumn(name = "main_tarif_id"),
            inverseJoinColumns = @JoinColumn(name = "additional_tarif_id")
    )
    protected List<Tarif> allowedAdditionalTarifs = new ArrayList<>();

    @ManyToMany
    @JoinTable(
            name = "tarif_channel_tag",
            joinColumns = @JoinColumn(name = "tarif_id"),
            inverseJoinColumns = @JoinColumn(name = "channel_tag_id")
    )
    protected List<ChannelTag> channelTags = new ArrayList<>();


    @JsonIgnore
    @OneToMany(mappedBy = "tarif")
    protected List<AccountSubscription> accountSubscriptions = new ArrayList<>();

    @JsonIgnore
    @OneToMany(mappedBy = "tarif")
    protected List<DeviceSubscription> deviceSubscriptions = new ArrayList<>();


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String tarifName) {
        this.name = tarifName;
    }

    public boolean isPublicTarif() {
        return publicTarif;
    }

    public void setPublicTarif(boolean publicTarif) {
        this.publicTarif = publicTarif;
    }

    public boolean isShowOnWww() {
        return showOnWww;
    }

    public void setShowOnWww(boolean showOnWww) {
        this.showOnWww = showOnWww;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public TarifTag getTag() {
        return tag;
    }

    public void setTag(TarifTag tarifTag) {
        this.tag = tarifTag;
    }

    public List<AccountSubscription> getAccountSubscriptions() {
        return accountSubscriptions;
    }

    /**
     * Keeps the existing list instance and copies the argument's elements into it, as the other
     * clear-and-addAll setters here do; a null argument throws NullPointerException after the list
     * was emptied. setChannelTags, by contrast, adopts the caller's list.
     */
    public void setAccountSubscriptions(List<AccountSubscription> accountSubscriptions) {
        this.accountSubscriptions.clear();
        this.accountSubscriptions.addAll(accountSubscriptions);
    }

    public List<DeviceSubscription> getDeviceSubscriptions() {
        return deviceSubscriptions;
    }

    public void setDeviceSubscriptions(List<DeviceSubscription> deviceSubscriptions) {
        this.deviceSubscriptions.clear();
        this.deviceSubscriptions.addAll(deviceSubscriptions);
    }

    public List<Tarif> getAllowedWithMainTarifs() {
        return allowedWithMainTarifs;
    }

    public void setAllowedWithMainTarifs(List<Tarif> allowedWithMainTarifs) {
        this.allowedWithMainTarifs.clear();
        this.allowedWithMainTarifs.addAll(allowedWithMainTarifs);
    }

    public List<Tarif> getAllowedAdditionalTarifs() {
        return allowedAdditionalTarifs;
    }

    public void setAllowedAdditionalTarifs(List<Tarif> allowedAdditionalTarifs) {
        this.allowedAdditionalTarifs.clear();
        this.allowedAdditionalTarifs.addAll(allowedAdditionalTarifs);
    }

    public List<ChannelTag> getChannelTags() {
        return channelTags;
    }

    public void setChannelTags(List<ChannelTag> channelTags) {
        this.channelTags = channelTags;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Lists id, name and enabled only, leaving out the provider, tag and all collections.
     */
    @Override
    public String toString() {
        return "Tarif{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", enabled=" + enabled +
                '}';
    }

    /**
     * Equal only when the classes match exactly and the ids are equal, so two unsaved tariffs with
     * null ids compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tarif tarif = (Tarif) o;
        return Objects.equals(id, tarif.id);
    }

    /**
     * Objects.hash wraps the id in an array, giving 31 plus the id's hash: 36 for id 5, and 31
     * while the id is null. The value therefore changes when the id is assigned.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Empty marker naming the Jackson view under which allowedWithMainTarifs is written.
     */
    public interface FullView {
    }
}
