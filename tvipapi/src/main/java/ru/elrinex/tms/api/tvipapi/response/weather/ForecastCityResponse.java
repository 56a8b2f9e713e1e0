/*
 * API response listing forecast cities; the wildcard list types let implementations supply their
 * own ForecastCity subtypes.
 */
package ru.elrinex.tms.api.tvipapi.response.weather;

import java.util.List;

import ru.elrinex.tms.api.tvipapi.response.TvipApiResponse;

public interface ForecastCityResponse extends TvipApiResponse {
    List<? extends ForecastCity> getList();
    void setList(List<? extends ForecastCity> forecasts);
}
