/*
 * Spring Data repository for EPG sources, with a bulk update that stamps a successful load.
 */
package ru.elrinex.middleware.repository;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.model.EpgSource;

/**
 * The bulk update uses the database clock and does not touch EpgSource instances already loaded,
 * which keep their old lastLoad until reloaded.
 */
public interface EpgSourceRepository extends BaseRepository<EpgSource, Integer> {
    /**
     * Stamps the source's last successful load with the current time; other columns are left as
     * stored.
     */
    @Transactional
    @Modifying
    @Query("UPDATE EpgSource s SET s.lastLoad = CURRENT_TIMESTAMP WHERE s = :source")
    void markSourceAsOk(@Param("source") EpgSource source);
}
