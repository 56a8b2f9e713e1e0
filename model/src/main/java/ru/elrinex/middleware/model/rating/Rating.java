/*
 * Maps one numeric rating, tagged with the source it came from. Channels and VOD content reach it
 * through join tables held on their side, so a rating row carries no back reference. The nested
 * enum names the sources and pairs each one with a lowercase key.
 */
package ru.elrinex.middleware.model.rating;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * A rating value from one source, for a channel (channel_ratings) or VOD content
 * (vod_content_rating).
 */
@Entity
@Table(name = "rating")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Rating {
    /**
     * The Long id comes from rating_id_seq and is null until the rating is persisted.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "rating_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Long id;

    /**
     * The column stores the constant name (DIRECT, IMDB, KINOPOISK), not the lowercase key.
     * Renaming a constant makes rows that hold the old name fail to load, while changing the key
     * string leaves the database untouched.
     */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    protected RatingSource ratingSource;

    /**
     * Nullable, so a source can be recorded without a value; the boxed Float keeps null distinct
     * from 0.0.
     */
    @Column
    protected Float rating;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public RatingSource getRatingSource() {
        return ratingSource;
    }

    public void setRatingSource(RatingSource ratingSource) {
        this.ratingSource = ratingSource;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    @Override
    public String toString() {
        return "Rating{" +
                "id=" + id +
                ", ratingSource=" + ratingSource +
                ", rating=" + rating +
                '}';
    }

    /**
     * Identity is the sequence id only, and source and value are ignored; two unsaved ratings with
     * null ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Rating that = (Rating) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Where a rating comes from. The name is the key of the ratings the search export sends.
     */
    public enum RatingSource {
        /**
         * Each constant carries its own key: KINOPOISK.getName() returns "kinopoisk", while the
         * built-in name() still returns "KINOPOISK", and name() is what the column stores.
         */
        DIRECT("direct"),
        IMDB("imdb"),
        KINOPOISK("kinopoisk");

        private final String name;

        RatingSource(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
