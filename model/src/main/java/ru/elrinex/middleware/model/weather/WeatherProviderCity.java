/*
 * Maps one pairing of a forecast service with the id that service uses for a city, as a child row
 * owning the foreign key to WeatherCity. The service is stored as its enum name and the id as free
 * text. Both, like the city link, must be set before saving, and equality follows the generated
 * id.
 */
package ru.elrinex.middleware.model.weather;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Id a weather service uses for a weather city (for Open Weather Map, its numeric city id).
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class WeatherProviderCity {
    /**
     * Filled from weather_provider_city_id_seq when Hibernate first persists the row.
     */
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "weather_provider_city_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * STRING keeps the constant's name in the column, so adding or reordering constants leaves
     * rows valid while renaming one does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    protected WeatherProvider weatherProvider;

    /**
     * Kept as text even when the service's ids are numeric. No unique constraint ties it to a
     * service or city, so one city may hold two ids for the same service.
     */
    @Column(nullable = false)
    protected String weatherProviderCityId;

    /**
     * Left out of JSON: the city lists its provider ids, and the service sets this link on save.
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

    public WeatherProvider getWeatherProvider() {
        return weatherProvider;
    }

    public void setWeatherProvider(WeatherProvider weatherProvider) {
        this.weatherProvider = weatherProvider;
    }

    public String getWeatherProviderCityId() {
        return weatherProviderCityId;
    }

    public void setWeatherProviderCityId(String weatherProviderCityId) {
        this.weatherProviderCityId = weatherProviderCityId;
    }

    public WeatherCity getWeatherCity() {
        return weatherCity;
    }

    /**
     * Writes the owning side of the link; JSON input leaves it null, and the not-null join column
     * rejects a save without it.
     */
    public void setWeatherCity(WeatherCity weatherCity) {
        this.weatherCity = weatherCity;
    }

    @Override
    public String toString() {
        // The city is left out of the text, so printing does not pull in the parent.
        return "WeatherProviderCity{" +
                "id=" + id +
                ", weatherProvider=" + weatherProvider +
                ", weatherProviderCityId='" + weatherProviderCityId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeatherProviderCity that = (WeatherProviderCity) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
