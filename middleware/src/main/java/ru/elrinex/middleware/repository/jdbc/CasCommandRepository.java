/*
 * Reads and writes rows of the cas_command table through Spring JDBC templates injected at
 * construction. An insert writes the generated id back into the object that was passed in. Old
 * rows are deleted by their timestamp. selectForUpdate locks one row by id and passes it to a
 * caller's callback, with a limit on how long it waits for the lock.
 */
package ru.elrinex.middleware.repository.jdbc;

import java.sql.ResultSet;
import java.sql.Types;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreatorFactory;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.api.drm.model.CasCommand;

@Repository
public class CasCommandRepository {

    private final NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    private final JdbcTemplate jdbcTemplate;

    @Autowired
    public CasCommandRepository(NamedParameterJdbcTemplate namedParameterJdbcTemplate, JdbcTemplate jdbcTemplate) {
        this.namedParameterJdbcTemplate = namedParameterJdbcTemplate;
        this.jdbcTemplate = jdbcTemplate;
    }

    public List<CasCommand> findAll() {
        return namedParameterJdbcTemplate.query("select * from cas_command", new BeanPropertyRowMapper<>(CasCommand.class));
    }

    @Transactional
    public CasCommand insert(CasCommand casCommand) {
        KeyHolder keyHolder = new GeneratedKeyHolder();
        namedParameterJdbcTemplate.update("INSERT INTO cas_command (resource_id, resource_name) VALUES (:resourceId, :resourceName)",
                new BeanPropertySqlParameterSource(casCommand), keyHolder);
        // Only the first generated-key map is read, so one inserted row is expected, and an empty
        // key list fails here. The value is taken by the column name id and cast to Long. The map
        // is read directly because getKey() refuses a key map that holds more than one column.
        casCommand.setId((Long) ((Map) keyHolder.getKeyList().get(0)).get("id"));
        return casCommand;
    }

    @Transactional
    public int deleteBeforeDate(Date date) {
        // Removes rows strictly older than date and returns how many were deleted. The value is
        // bound as TIMESTAMP and cast again in the SQL.
        return namedParameterJdbcTemplate.update("delete from cas_command where timestamp < :date::TIMESTAMP",
                new MapSqlParameterSource().addValue("date", date, Types.TIMESTAMP));
    }

    @Transactional
    public void selectForUpdate(long id, RowCallbackHandler rowCallbackHandler, int timeoutSeconds) {
        // The statement asks for an updatable, forward-only result set, so the callback can change
        // the locked row through the ResultSet update methods.
        PreparedStatementCreatorFactory pscf = new PreparedStatementCreatorFactory("select * from cas_command where id = ? for update", new int[]{Types.BIGINT});
        pscf.setUpdatableResults(true);
        pscf.setResultSetType(ResultSet.TYPE_FORWARD_ONLY);

        // A separate template on the same DataSource keeps maxRows and the query timeout from
        // leaking into the shared template.
        JdbcTemplate jdbcTemplateWithTimeOut = new JdbcTemplate(jdbcTemplate.getDataSource());
        jdbcTemplateWithTimeOut.setMaxRows(1);
        // If the row lock is not granted within timeoutSeconds, the driver cancels the statement
        // and Spring throws a data access exception.
        jdbcTemplateWithTimeOut.setQueryTimeout(timeoutSeconds);

        jdbcTemplateWithTimeOut.query(pscf.newPreparedStatementCreator(new Object[]{id}), rowCallbackHandler);
    }
}
