/*
 * JPA entity recording that a person takes part in a piece of VOD content in a given role. Each
 * row joins a VodContent, a Person and a PersonRole, and all three foreign keys are non-null
 * columns. Hibernate fills the id from the vod_content_person_link_id_seq sequence on persist, and
 * equality and hashing rest on that id alone.
 */
package ru.elrinex.middleware.model.vod;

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

/**
 * Jackson's IntSequenceGenerator writes an integer object id the first time an instance is
 * serialized, and writes only that id when the same instance appears again in the same output.
 */
@Entity
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
@Table
public class VodContentPersonLink {
    public interface FullView{}

    @Id
    @GenericGenerator(
        name = "pk_sequence",
        strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
        parameters = {@Parameter(name = "sequence_name", value = "vod_content_person_link_id_seq")}
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @ManyToOne
    @JoinColumn(nullable = false)
    protected VodContent vodContent;

    @ManyToOne
    @JoinColumn(nullable = false)
    protected Person person;

    /**
     * Unlike the other two joins, this one names its column person_role_id and is also marked
     * optional=false.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "person_role_id", nullable = false)
    protected PersonRole role;

    public VodContentPersonLink() {

    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public VodContent getVodContent() {
        return vodContent;
    }

    public void setVodContent(VodContent vodContent) {
        this.vodContent = vodContent;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public PersonRole getRole() {
        return role;
    }

    public void setRole(PersonRole personRole) {
        this.role = personRole;
    }

    @Override
    public String toString() {
        return "VodContentPersonLink{" +
                "id=" + id +
                ", vodContent=" + vodContent +
                ", person=" + person +
                ", personRole=" + role +
                '}';
    }

    /**
     * Two links whose ids are both still null compare equal. hashCode also changes once the
     * sequence assigns an id, so a link added to a hash-based set before persisting may no longer
     * be found there afterwards.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VodContentPersonLink that = (VodContentPersonLink) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
