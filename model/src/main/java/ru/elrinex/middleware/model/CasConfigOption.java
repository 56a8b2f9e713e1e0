/*
 * Persists one name/value pair that belongs to a CasConfig. This side holds the foreign key that
 * CasConfig.options maps by casConfig, so an option is linked to its config only through this
 * field. Equality and hash use only the id.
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

/**
 * One name/value option of a CAS config.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class CasConfigOption {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "cas_config_option_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required owning side of CasConfig.options: the option's row cannot be stored without a
     * config, and setting this field is what writes the link.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected CasConfig casConfig;

    /**
     * Both name and value are required; neither can be stored as null.
     */
    @Column(nullable = false)
    protected String name;

    @Column(nullable = false)
    protected String value;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public CasConfig getCasConfig() {
        return casConfig;
    }

    public void setCasConfig(CasConfig casConfig) {
        this.casConfig = casConfig;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Leaves out casConfig, so printing an option does not print its parent config; the value
        // is included.
        return "CasConfigOption{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CasConfigOption that = (CasConfigOption) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
