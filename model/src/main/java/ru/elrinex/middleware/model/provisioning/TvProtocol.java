/*
 * Maps one TV channel list protocol to its own table, with an id taken from a database sequence
 * and a required type string. Jackson identity info lets a protocol that occurs several times in
 * one serialized document be written in full once and then referenced by a generated integer.
 */
package ru.elrinex.middleware.model.provisioning;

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
 * TV channel list protocol offered to devices in provisioning, by type ("jsonapi", "m3u").
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class TvProtocol {
    /**
     * Hibernate's sequence-style generator draws the id from tv_protocol_id_seq, so the id stays
     * null until the entity is persisted.
     */
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "tv_protocol_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * The column is declared NOT NULL, so a protocol without a type cannot be stored.
     */
    @Column(nullable = false)
    protected String type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TvProtocol{" +
                "id=" + id +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Equality rests on the id alone, so a loaded copy and a detached copy of the same row are
     * equal; two unsaved instances, both with a null id, also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TvProtocol that = (TvProtocol) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Hashes only the id, matching equals, so the hash changes once persisting assigns an id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
