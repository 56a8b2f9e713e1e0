/*
 * Holds the list of forecast cities for a response. The list stays null until setList is called,
 * and getList returns that same reference.
 */
package ru.elrinex.middleware.dto.weather;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCity;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastCityResponse;

public class ForecastCityResponseDto implements ForecastCityResponse {

    private List<? extends ForecastCity> list;

    public List<? extends ForecastCity> getList() {
        return list;
    }

    @Override
    public void setList(List<? extends ForecastCity> list) {
        this.list = list;
    }
}
