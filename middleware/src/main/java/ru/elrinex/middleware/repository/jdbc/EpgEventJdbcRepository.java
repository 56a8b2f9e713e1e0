/*
 * Saves EPG events into epg_item as one batch on a plain connection, and hands out EPG version
 * numbers from a database sequence. saveAll binds each event's fields to the insert and runs the
 * whole batch in one transaction. It then copies the generated ids back into the event objects in
 * list order and commits only after both steps succeed.
 */
package ru.elrinex.middleware.repository.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.Image;

@Repository
public class EpgEventJdbcRepository {
    private static final Logger logger = LogManager.getLogger(EpgEventJdbcRepository.class);

    /**
     * The id comes from epg_item_id_seq. saveAll fills the eight remaining placeholders in column
     * order.
     */
    private static final String insertSql = "INSERT INTO epg_item (id, channel_id, age_group_id, start, stop, title, description, auto, screenshot_id) VALUES (nextval('epg_item_id_seq'::REGCLASS), ?, ?, ?, ?, ?, ?, ?, ?)";

    private final DataSource dataSource;

    private final NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    public EpgEventJdbcRepository(DataSource dataSource, NamedParameterJdbcTemplate jdbcTemplate) {
        this.dataSource = dataSource;
        this.jdbcTemplate = jdbcTemplate;
    }

    public Long getNextEpgVersion() {
        // Each call advances the sequence, so every call returns a new value even if the caller
        // never uses it.
        return jdbcTemplate.queryForObject("SELECT nextval('epg_version_id_seq')", Collections.emptyMap(), Long.class);
    }

    public void saveAll(List<EpgEvent> epgEvents) {
        try (Connection conn = dataSource.getConnection()) {
            // Auto-commit is switched off so the batch runs as one transaction and either all
            // events are stored or none are.
            conn.setAutoCommit(false);
            try (PreparedStatement ps = conn.prepareStatement(insertSql, Statement.RETURN_GENERATED_KEYS)) {
                for (EpgEvent epgEvent : epgEvents) {
                    // A channel is required. A null age group or screenshot is stored as SQL NULL
                    // instead.
                    ps.setInt(1, epgEvent.getChannel().getId());
                    AgeGroup ageGroup = epgEvent.getAgeGroup();
                    if (ageGroup == null) {
                        ps.setNull(2, Types.INTEGER);
                    } else {
                        ps.setInt(2, ageGroup.getId());
                    }
                    // Start and stop are copied through their epoch milliseconds, so neither may
                    // be null.
                    ps.setTimestamp(3, new Timestamp(epgEvent.getStart().getTime()));
                    ps.setTimestamp(4, new Timestamp(epgEvent.getStop().getTime()));
                    ps.setString(5, epgEvent.getTitle());
                    ps.setString(6, epgEvent.getDescription());
                    ps.setBoolean(7, epgEvent.isAuto());
                    Image screenshot = epgEvent.getScreenshot();
                    if (screenshot == null) {
                        ps.setNull(8, Types.INTEGER);
                    } else {
                        ps.setInt(8, screenshot.getId());
                    }
                    ps.addBatch();
                }
                ps.executeBatch();
                // Keys are paired with events by position: the first key goes to the first event.
                // This relies on the driver returning the keys in batch order.
                ResultSet rs = ps.getGeneratedKeys();
                for (Iterator<EpgEvent> epgItr = epgEvents.iterator(); rs.next(); ) {
                    EpgEvent epgEvent = epgItr.next();
                    epgEvent.setId(rs.getLong(1));
                }
            } catch (SQLException ex) {
                // Rolls back and restores auto-commit before rethrowing, so the connection goes
                // back to its pool in its default mode.
                conn.rollback();
                conn.setAutoCommit(true);
                throw ex;
            }
            conn.commit();
            conn.setAutoCommit(true);
        } catch (Exception e) {
            // Any failure is logged and rethrown wrapped in RuntimeException, so callers only see
            // an unchecked exception.
            logger.error("saveAll", e);
            throw new RuntimeException(e);
        }
    }
}
