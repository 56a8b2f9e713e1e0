/*
 * Maps a person in the VOD catalogue: a required full name, optional external ids, and an optional
 * photo held as a reference to a shared Image row. Links to content and roles are held by other
 * entities, so a person has no collection of its own. Equality and hashing use only the sequence
 * id.
 */
package ru.elrinex.middleware.model.vod;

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

import ru.elrinex.gxt.shared.annotation.ImageEntityField;
import ru.elrinex.middleware.model.Image;

/**
 * Person taking part in VOD content, with optional ids in IMDb, Kinopoisk and TMDb.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Person {
    /**
     * The id comes from person_id_seq when the person is persisted and is null before that.
     */
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "person_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column(nullable = false)
    protected String fullname;

    /**
     * The IMDb id is kept as a String, while the other two ids are integers. All three are
     * nullable, and the schema declares no uniqueness, so several persons may carry the same
     * external id.
     */
    @Column
    protected String imdbId;

    @Column
    protected Integer kinopoiskId;

    @Column
    protected Integer tmdbId;

    /**
     * Many persons may point to one Image, and a null join column means the person has no photo.
     * With no cascade set, removing a person leaves the image row in place.
     */
    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image photo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public Integer getKinopoiskId() {
        return kinopoiskId;
    }

    public void setKinopoiskId(Integer kinopoiskId) {
        this.kinopoiskId = kinopoiskId;
    }

    public Integer getTmdbId() {
        return tmdbId;
    }

    public void setTmdbId(Integer tmdbId) {
        this.tmdbId = tmdbId;
    }

    public Image getPhoto() {
        return photo;
    }

    public void setPhoto(Image photo) {
        this.photo = photo;
    }

    /**
     * Prints only the id and full name, so it does not read the photo reference.
     */
    @Override
    public String toString() {
        return "Person{" +
                "id=" + id +
                ", fullname='" + fullname + '\'' +
                '}';
    }

    /**
     * Compares ids only, so two unsaved persons with null ids compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Person person = (Person) o;
        return Objects.equals(id, person.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
