/*
 * Holds a weather forecast response: one city plus a list of forecast entries. Jackson builds it
 * from the "city" and "list" JSON properties as concrete DTOs, while callers read and replace both
 * parts through the forecast interfaces.
 */
package ru.elrinex.middleware.dto.weather;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCity;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastData;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastResponse;

public class ForecastResponseDto implements ForecastResponse, Serializable {

    private ForecastCity forecastCity;
    private List<? extends ForecastData> list;

    /**
     * The parameters name the concrete DTO types so Jackson knows what to build, while the fields
     * and setters accept any implementation of the interfaces.
     */
    @JsonCreator
    public ForecastResponseDto(@JsonProperty("city")  ForecastCityDto forecastCity, @JsonProperty("list") List<ForecastDataDto> list) {
        this.forecastCity = forecastCity;
        // The constructor stores the list reference it receives without copying it.
        this.list = list;
    }

    public ForecastCity getCity() {
        return forecastCity;
    }

    @Override
    public void setCity(ForecastCity forecastCity) {
        this.forecastCity = forecastCity;
    }

    @Override
    public List<? extends ForecastData> getList() {
        return list;
    }

    /**
     * Any ForecastData implementation is accepted here, so after this call getList may return
     * entries that are not ForecastDataDto.
     */
    public void setList(List<? extends ForecastData> list) {
        this.list = list;
    }
}
