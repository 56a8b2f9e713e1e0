/*
 * Maps a tariff tag row: a required name, an optional sort position, the main and enabled flags
 * and an optional provider link. Ids come from tarif_tag_id_seq; equals and hashCode use only the
 * id, and toString shows id and name.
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
 * Group of tariffs (Tarif.tag), ordered by position. A main tag groups the base tariffs, the
 * others group additional ones. A tag without provider is shared by all providers.
 */
@Entity
@Table(name = "tarif_tag")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class TarifTag {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "tarif_tag_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column(nullable = false)
    protected String name;

    /**
     * Nullable, so a tag can be stored without a position; the entity itself does no ordering.
     */
    @Column
    protected Integer position;

    /**
     * Primitive boolean: a new tag is not main and the column never holds null.
     */
    @Column(nullable = false)
    protected boolean main;

    /**
     * Also primitive, so a freshly constructed tag starts disabled until setEnabled(true).
     */
    @Column(nullable = false)
    protected boolean enabled;

    /**
     * The join column is nullable, which is what allows the provider-less shared tags.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    /**
     * Named getEnabled rather than isEnabled; bean introspection still exposes it as the enabled
     * property, as isMain does for main.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "TarifTag{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Same rule as the other entities: exact class, then id; unsaved tags with null ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TarifTag tarifTag = (TarifTag) o;
        return Objects.equals(id, tarifTag.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
