/*
 * Maps one localized city name as a child row of WeatherCity, holding the foreign key that
 * WeatherCity.weatherCityLocales only mirrors. All three data columns are required, so locale,
 * name and city must be set before a save. Equality uses the generated id.
 */
package ru.elrinex.middleware.model.weather;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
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
 * Name of a weather city in one locale.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class WeatherCityLocale {
    /**
     * Assigned from weather_city_locale_id_seq on persist.
     */
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "weather_city_locale_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Two-letter locale code, e.g. "EN".
     */
    @Column(nullable = false, length = 2)
    protected String locale;

    /**
     * Required; one city may hold several rows for the same locale, since no unique constraint is
     * declared.
     */
    @Column(nullable = false)
    protected String name;

    /**
     * Left out of JSON: the city lists its locales, and the service sets this link on save.
     */
    @JsonIgnore
    @ManyToOne
    @JoinColumn(nullable = false)
    protected WeatherCity weatherCity;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WeatherCity getWeatherCity() {
        return weatherCity;
    }

    /**
     * The only place the link is written: JSON input leaves it null, and saving while it is still
     * null fails on the not-null join column.
     */
    public void setWeatherCity(WeatherCity weatherCity) {
        this.weatherCity = weatherCity;
    }

    @Override
    public String toString() {
        // Omits the parent city, so printing a locale neither loads nor prints it.
        return "WeatherCityLocale{" +
                "id=" + id +
                ", locale='" + locale + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Id-only equality: unsaved locales all have a null id and compare equal, so a hash set
        // holds just one of them until they are saved.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeatherCityLocale that = (WeatherCityLocale) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
