/*
 * Maps one forecast step between two JSON shapes. On input, Jackson calls the private
 * @JsonProperty setters, which pull values out of the nested "main", "wind", "weather" and "rain"
 * objects into flat fields. On output, only the public getters produce properties. A key missing
 * from its nested object leaves the matching field null, and so does a whole nested object that is
 * absent.
 */
package ru.elrinex.middleware.dto.weather;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.elrinex.middleware.api.tvipapi.json.UnixTimestampSerializer;
import ru.elrinex.tms.api.tvipapi.json.UnixTimestampDeserializer;
import ru.elrinex.tms.api.tvipapi.response.weather.ForecastData;

/**
 * One 3-hour step of an OpenWeatherMap forecast. It is read from OpenWeatherMap's nested form
 * ("main", "wind", "weather", "rain" objects; dt in epoch seconds) and written flat, with the
 * names of ForecastData, to the device. id is the OpenWeatherMap weather condition code;
 * sunrise, sunset and moon_code are not in that answer and stay null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForecastDataDto implements ForecastData, Serializable {

    /**
     * The timestamp uses paired custom serializer and deserializer, so the same epoch
     * representation is used in both directions.
     */
    @JsonSerialize(using = UnixTimestampSerializer.class)
    @JsonDeserialize(using = UnixTimestampDeserializer.class)
    private Date dt;
    private Float humidity;
    private Float tempMin;
    private Float tempMax;
    private Float pressure;
    private Float windSpeed;
    private Float windDeg;
    private Float windGust;
    private Integer id;
    /**
     * Not taken from the weather array by setWeather; it stays null until setDescription is
     * called.
     */
    private String description;
    private String sunrise;
    private String sunset;
    private Integer moonCode;
    private Float realFeel;
    private Float precMM;

    /**
     * Private and write-only, so "main" is accepted on input but never written on output. The
     * device sees the flat fields through the getters.
     */
    @JsonProperty("main")
    private void setMain(Map<String, Float> main) {
        humidity = main.get("humidity");
        tempMin = main.get("temp_min");
        tempMax = main.get("temp_max");
        pressure = main.get("pressure");
        // The source key "feels_like" ends up in realFeel.
        realFeel = main.get("feels_like");
    }

    /**
     * Each of speed, deg and gust may be missing; a missing one leaves its field null.
     */
    @JsonProperty("wind")
    private void setWind(Map<String, Float> wind) {
        windSpeed = wind.get("speed");
        windDeg = wind.get("deg");
        windGust = wind.get("gust");
    }

    /**
     * The first condition is the primary one.
     */
    @JsonProperty("weather")
    private void setWeather(List<Map<String, Object>> weather) {
        // The id is read only when the first element's "id" is a Number. An empty or null list, or
        // a non-numeric id, leaves id null. For example, [{"id":500},{"id":701}] gives 500.
        if (weather != null && !weather.isEmpty() && weather.get(0).get("id") instanceof Number) {
            // intValue turns whatever Number type Jackson produced for the id into an Integer.
            id = ((Number) weather.get(0).get("id")).intValue();
        }
    }

    /**
     * Rain volume of the last 3 hours in mm.
     */
    @JsonProperty("rain")
    private void setRain(Map<String, Float> rain) {
        // Only the "3h" key is read; any other rain key is ignored, and if "3h" is absent precMM
        // stays null.
        precMM = rain.get("3h");
    }

    @Override
    public Date getDt() {
        return dt;
    }

    @Override
    public Float getHumidity() {
        return humidity;
    }

    @Override
    public Float getTempMin() {
        return tempMin;
    }

    @Override
    public Float getTempMax() {
        return tempMax;
    }

    @Override
    public Float getPressure() {
        return pressure;
    }

    @Override
    public Float getWindSpeed() {
        return windSpeed;
    }

    @Override
    public Float getWindDeg() {
        return windDeg;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Float getWindGust() {
        return windGust;
    }

    @Override
    public String getSunrise() {
        return sunrise;
    }

    @Override
    public String getSunset() {
        return sunset;
    }

    @Override
    public Integer getMoonCode() {
        return moonCode;
    }

    @Override
    public Float getRealFeel() {
        return realFeel;
    }

    @Override
    public Float getPrecMM() {
        return precMM;
    }
}
