/*
 * A named lookup entity with a sequence-generated id and a unique, required name. Equality and
 * hashing use the id alone. Jackson writes a repeated reference within one output as a generated
 * integer instead of the whole object.
 */
package ru.elrinex.middleware.model.device;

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
 * Client application a device reports, e.g. its player software, by name.
 */
@Entity
@Table(name = "client_type")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ClientType {
    /**
     * Taken from the client_type_id_seq sequence through Hibernate's enhanced sequence generator,
     * so it stays null until the entity is persisted.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "client_type_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Unique and non-null in the database, so saving a second row with the same name fails when it
     * is written.
     */
    @Column(nullable = false, unique = true)
    protected String name;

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

    @Override
    public String toString() {
        return "ClientType{" +
                "id=" + id +
                ", name=" + name +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared, so a subclass instance never equals a ClientType. Two instances
        // with the same id are equal whatever their names.
        if (o == null || getClass() != o.getClass()) return false;
        ClientType that = (ClientType) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Hashes only the id to stay consistent with equals, so the value changes once an unsaved
     * instance gets its id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
