/*
 * Describes a forecast city by id and its localized entries. Code builds it with both values
 * through the public constructor. Jackson builds it through the jsonCreate factory instead, which
 * reads only the id.
 */
package ru.elrinex.middleware.dto.weather;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCity;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCityLocale;

public class ForecastCityDto implements ForecastCity, Serializable {
    private Integer id;
    private List<? extends ForecastCityLocale> locales;

    private ForecastCityDto() {
    }

    public ForecastCityDto(Integer id, List<? extends ForecastCityLocale> locales) {
        this.id = id;
        this.locales = locales;
    }

    /**
     * A city built from JSON always has null locales, because only the id property is read and the
     * class has no setter for locales.
     */
    @JsonCreator
    public static ForecastCityDto jsonCreate(@JsonProperty("id") Integer id) {
        ForecastCityDto forecastCityDto = new ForecastCityDto();
        forecastCityDto.setId(id);
        return forecastCityDto;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<? extends ForecastCityLocale> getLocales() {
        return this.locales;
    }
}
