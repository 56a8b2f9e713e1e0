/*
 * Read accessors for one forecast entry, where only the description can also be set.
 */
package ru.elrinex.tms.api.tvipapi.response.weather;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public interface ForecastData {
    Date getDt();
    Float getHumidity();
    @JsonProperty(value = "temp_min")
    Float getTempMin();
    @JsonProperty(value = "temp_max")
    Float getTempMax();
    Float getPressure();
    @JsonProperty(value = "wind_speed")
    Float getWindSpeed();
    @JsonProperty(value = "wind_deg")
    Float getWindDeg();
    Integer getId();
    String getDescription();
    void setDescription(String description);
    @JsonProperty(value = "wind_gust")
    Float getWindGust();
    String getSunrise();
    String getSunset();
    @JsonProperty(value = "moon_code")
    Integer getMoonCode();
    @JsonProperty(value = "real_feel")
    Float getRealFeel();
    @JsonProperty(value = "prec_mm")
    Float getPrecMM();
}
