/*
 * Jackson binding of the answer of OpenWeatherMap's "find" request. Each city nests a Coord with
 * its latitude and longitude and a Sys with its country. Every class ignores unknown JSON members,
 * so anything not declared here is skipped instead of failing the read.
 */
package ru.elrinex.middleware.api.admin.dto.weather;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The cities OpenWeatherMap's "find" request matched (only the members the admin UI shows).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CityResult {
    private String message;
    /**
     * Kept as a String, so it is read as text exactly as it arrives in the JSON.
     */
    private String cod;
    /**
     * Number of matched cities, as the JSON states it.
     */
    private Integer count;
    /**
     * Named list to match the JSON member that holds the matches; a missing member leaves it null.
     */
    private List<City> list;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<City> getList() {
        return list;
    }

    public void setList(List<City> list) {
        this.list = list;
    }

    /**
     * The ignoreUnknown setting applies only to the class that carries it, so each nested class
     * repeats it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class City {
        private Integer id;
        private String name;
        /**
         * Null when the JSON has no coord member.
         */
        private Coord coord;
        private Sys sys;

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

        public Coord getCoord() {
            return coord;
        }

        public void setCoord(Coord coord) {
            this.coord = coord;
        }

        public Sys getSys() {
            return sys;
        }

        public void setSys(Sys sys) {
            this.sys = sys;
        }
    }

    /**
     * Latitude and longitude as nullable Doubles, so a missing value stays null rather than 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Coord {
        private Double lat;
        private Double lon;

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLon() {
            return lon;
        }

        public void setLon(Double lon) {
            this.lon = lon;
        }
    }

    /**
     * Holds only the country; every other member of the JSON's sys object is ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Sys {
        private String country;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
