/*
 * Persistent device interface language with a unique code and an optional display name. Equality
 * and hashing use the database id, not the code, so two instances with the same code but different
 * ids are unequal.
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
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Interface language of a device, looked up by its ISO 639-1 code, e.g. "en".
 */
@Entity
@Table(name = "language")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Language {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "language_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required and unique: the database rejects saving a second language with an existing code.
     */
    @Column(nullable = false, unique = true)
    protected String code;

    /**
     * Optional, so a language may exist with only its code.
     */
    @Column
    protected String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints the code without quotes, unlike the other toString methods here, e.g.
        // Language{id=1, code=en}.
        return "Language{" +
                "id=" + id +
                ", code=" + code +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Language that = (Language) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 31, and id 1 hashes to 32.
        return Objects.hash(id);
    }
}
