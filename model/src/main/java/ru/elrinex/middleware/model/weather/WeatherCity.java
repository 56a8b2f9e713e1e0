/*
 * Maps a provider's weather city: its name, an optional default-locale code, whether it is the
 * provider's default, and two inverse lists of service ids and localized names. The lists are the
 * non-owning side, so the rows they show are written through the child entities, each of which
 * carries the foreign key. Equality rests on the generated id.
 */
package ru.elrinex.middleware.model.weather;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.annotation.FilterSpecific;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.Role;

/**
 * City a provider offers weather for. Its provider-side ids and localized names are separate rows
 * that WeatherCityService saves after the city itself.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class WeatherCity {
    /**
     * Taken from weather_city_id_seq when the row is first persisted.
     */
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "weather_city_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column(nullable = false)
    protected String name;

    /**
     * Required: a city row cannot be saved without its provider.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    @FilterSpecific(excludeRoles = {Role.ROLE_GLOBAL_ADMIN})
    protected Provider provider;

    /**
     * At most one default city per provider; devices without a chosen city get its forecast.
     */
    @Column(nullable = false)
    protected boolean cityDefault = false;

    /**
     * Two-letter locale code, e.g. "EN".
     */
    @Column(length = 2)
    protected String cityLocaleDefault;

    /**
     * mappedBy makes WeatherProviderCity.weatherCity the owner of the foreign key, so adding to
     * this list alone writes nothing, and with no cascade each entry is saved on its own. The list
     * is lazy by JPA default and starts empty, so a new city returns null here only if the setter
     * was given null.
     */
    @OneToMany(mappedBy = "weatherCity")
    protected List<WeatherProviderCity> weatherProviderCity = new ArrayList<>();

    /**
     * Same arrangement as the provider ids: the locale rows own the link and are neither cascaded
     * nor written by changes to this list.
     */
    @OneToMany(mappedBy = "weatherCity")
    protected List<WeatherCityLocale> weatherCityLocales = new ArrayList<>();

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

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Named getCityDefault rather than isCityDefault; Jackson still exposes it as the property
     * cityDefault.
     */
    public boolean getCityDefault() {
        return cityDefault;
    }

    /**
     * Sets only this city's flag; nothing here clears the flag on the provider's other cities, so
     * the one-default rule is up to callers.
     */
    public void setCityDefault(boolean cityDefault) {
        this.cityDefault = cityDefault;
    }

    public String getCityLocaleDefault() {
        return cityLocaleDefault;
    }

    public void setCityLocaleDefault(String cityLocaleDefault) {
        this.cityLocaleDefault = cityLocaleDefault;
    }

    public List<WeatherProviderCity> getWeatherProviderCity() {
        return weatherProviderCity;
    }

    public void setWeatherProviderCity(List<WeatherProviderCity> weatherProviderCity) {
        this.weatherProviderCity = weatherProviderCity;
    }

    public List<WeatherCityLocale> getWeatherCityLocales() {
        return weatherCityLocales;
    }

    public void setWeatherCityLocales(List<WeatherCityLocale> weatherCityLocales) {
        this.weatherCityLocales = weatherCityLocales;
    }

    @Override
    public String toString() {
        // Prints only id and name, so logging a city does not touch the lazy lists or the
        // provider.
        return "WeatherCity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WeatherCity that = (WeatherCity) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
