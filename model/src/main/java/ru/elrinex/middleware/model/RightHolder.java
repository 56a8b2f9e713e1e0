/*
 * Maps a right holder row to a JPA entity with a sequence-generated id, a required name and a
 * free-text comment. Identity rests on the id alone: equals and hashCode ignore name and comment,
 * and toString leaves the comment out.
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
import org.hibernate.annotations.Type;

/**
 * Owner of channel rights. Channels point to it through their RightHolderContract; the monthly
 * account report is made per right holder.
 */
@Entity
@Table(name = "right_holder")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class RightHolder {
    /**
     * Filled from right_holder_id_seq when the entity is persisted; null until then.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "right_holder_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Declared NOT NULL on the column, so a row without a name is rejected.
     */
    @Column(nullable = false)
    protected String rightholderName;

    /**
     * Mapped with the Hibernate text type, so it is not limited to the default 255-character
     * string column.
     */
    @Column
    @Type(type = "text")
    protected String rightholderComment;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRightholderName() {
        return rightholderName;
    }

    public void setRightholderName(String rightholderName) {
        this.rightholderName = rightholderName;
    }

    public String getRightholderComment() {
        return rightholderComment;
    }

    public void setRightholderComment(String rightholderComment) {
        this.rightholderComment = rightholderComment;
    }

    @Override
    public String toString() {
        return "RightHolder{" +
                "id=" + id +
                ", rightholderName='" + rightholderName + '\'' +
                '}';
    }

    /**
     * Compares exact runtime classes and then ids; two unsaved instances both have a null id and
     * so compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RightHolder that = (RightHolder) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Hashes only the id, matching equals; the value changes when persisting assigns the id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
