/*
 * Stores weather cities per provider and reads or changes their default flags. The two bulk
 * updates write straight to the database without loading entities, so WeatherCity objects already
 * loaded in the same persistence context keep their old values.
 */
package ru.elrinex.middleware.repository.weather;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.weather.WeatherCity;
import ru.elrinex.middleware.repository.BaseRepository;

public interface WeatherCityRepository extends BaseRepository<WeatherCity, Integer> {
    List<WeatherCity> findAllByProvider(Provider provider);

    /**
     * Returns null when no city matches; if more than one matches, Spring Data throws instead of
     * picking one.
     */
    WeatherCity findOneByProviderAndCityDefault(Provider provider, boolean cityDefault);

    /**
     * Clears the default flag of every city of the provider.
     */
    @Transactional
    @Modifying
    @Query("UPDATE WeatherCity w SET w.cityDefault = false WHERE w.provider.id = :providerId")
    void resetDefaultByProvider(@Param("providerId") Integer providerId);

    /**
     * Writes only the two default settings of the city.
     */
    @Transactional
    @Modifying
    @Query("UPDATE WeatherCity w SET w.cityDefault = :cityDefault, w.cityLocaleDefault = :cityLocaleDefault WHERE w.id = :id")
    void partialUpdate(@Param("cityDefault") boolean cityDefault, @Param("cityLocaleDefault") String cityLocaleDefault, @Param("id") Integer id);
}
