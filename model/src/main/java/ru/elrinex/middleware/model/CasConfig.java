/*
 * Persists a named CAS configuration that points to one CasType and owns a list of CasConfigOption
 * rows. Options are saved and deleted together with the config through the cascade. The list
 * object itself is kept for the life of the entity, so removing an option from it deletes that
 * option's row. Equality and hash use only the id.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * CAS config sent to devices: a CAS type plus name/value options.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class CasConfig {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "cas_config_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required but not unique; several configs may share a name.
     */
    @Column(nullable = false)
    protected String name;

    /**
     * Optional link to the CAS kind; toString prints it in the form CasType.toString gives.
     */
    @ManyToOne
    @JoinColumn
    protected CasType casType;

    /**
     * Options are owned by the config. orphanRemoval deletes any removed from this list, so
     * setOptions refills it in place.
     */
    @OneToMany(mappedBy = "casConfig", cascade = CascadeType.ALL, orphanRemoval = true)
    protected List<CasConfigOption> options = new ArrayList<>();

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

    public CasType getCasType() {
        return casType;
    }

    public void setCasType(CasType casType) {
        this.casType = casType;
    }

    /**
     * Returns the managed list itself: adding to it saves the option with the config, and removing
     * from it deletes the option's row on flush.
     */
    public List<CasConfigOption> getOptions() {
        return options;
    }

    public void setOptions(List<CasConfigOption> options) {
        // CasConfigOption.casConfig owns the link, so each option passed in must already point to
        // this config for its row to be stored; this method does not set it. A null argument
        // throws NullPointerException at addAll.
        this.options.clear();
        this.options.addAll(options);
    }

    @Override
    public String toString() {
        return "CasConfig{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", casType=" + casType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CasConfig casConfig = (CasConfig) o;
        return Objects.equals(id, casConfig.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
