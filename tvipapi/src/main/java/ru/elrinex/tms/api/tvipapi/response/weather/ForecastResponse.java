/*
 * Forecast reply pairing one city with its list of forecast entries, where the city can be
 * replaced through setCity.
 */
package ru.elrinex.tms.api.tvipapi.response.weather;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public interface ForecastResponse extends TvipApiResponse {
    ForecastCity getCity();
    void setCity(ForecastCity city);
    List<? extends ForecastData> getList();
}
