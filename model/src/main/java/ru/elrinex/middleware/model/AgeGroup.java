/*
 * Persists one age rating row with a unique age number and an optional caption. Its
 * sequence-generated id alone decides equality and hash.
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
 * Age rating of channels, EPG events and VOD content, e.g. age 18 with caption "18+".
 */
@Entity
@Table(name = "age_group")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class AgeGroup {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "age_group_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required and unique, so there is at most one group per age; adding a second group for 18
     * fails at flush.
     */
    @Column(nullable = false, unique = true)
    protected Integer age;

    @Column
    protected String caption;

    /**
     * JPA and Jackson create instances through a no-argument constructor. Declaring the
     * two-argument one removes the implicit default, so this one has to be written out.
     */
    public AgeGroup() {
    }

    /**
     * Leaves id null; the age_group_id_seq sequence fills it when the group is persisted.
     */
    public AgeGroup(Integer age, String caption) {
        this.age = age;
        this.caption = caption;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String toString() {
        return "AgeGroup{" +
                "id=" + id +
                ", age=" + age +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AgeGroup that = (AgeGroup) o;
        // Compares ids only, so two instances loaded for the same row are equal, and groups not
        // yet persisted, with null ids, all equal each other.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
