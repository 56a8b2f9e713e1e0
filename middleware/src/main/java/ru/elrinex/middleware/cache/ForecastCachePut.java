package ru.elrinex.middleware.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cache.annotation.CachePut;

/**
 * Stores a fresh forecast in the "forecast" cache under the weather city id of the method's first
 * argument, a WeatherProviderCity; the same key {@link ForecastCacheable} reads.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@CachePut(cacheNames = "forecast", key = "#p0.weatherCity.id")
public @interface ForecastCachePut {
}
