/*
 * Reads and writes account audit rows in dwh_account_audit through named-parameter JDBC. Rows
 * whose event is COMPUTED or CALCULATE count as computed events: they can be counted for a
 * creation date or deleted in one statement. insert adds a row for any event, and a lookup returns
 * one account's rows created after a given date.
 */
package ru.elrinex.middleware.repository.audit;

import java.sql.Types;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import ru.elrinex.middleware.model.audit.AccountAudit;

/**
 * Репозиторий для работы с записями об изменении состояния аудита аккаунта.
 */
@Repository
public class AccountAuditRepository {

    private final NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    public AccountAuditRepository(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Полное удаление расчетных событий аудита для аккаунтов.
     */
    public void deleteAllComputedEvent() {
        // An empty parameter source is passed because the SQL has no placeholders; the delete
        // spans every account and every date.
        this.jdbcTemplate.update(
                "DELETE FROM dwh_account_audit " +
                        "WHERE event = 'COMPUTED' OR event = 'CALCULATE'",
                new MapSqlParameterSource()
        );
    }

    /**
     * Подсчет всех записей расчета аудита на указанную дату.
     */
    public Long countComputedEvent(Date date) {
        // The filter is created = :date, an equality test rather than a range.
        return this.jdbcTemplate.queryForObject(
                "SELECT count(a) FROM dwh_account_audit a " +
                        "WHERE (a.event = 'COMPUTED' OR a.event = 'CALCULATE') AND a.created = :date",
                new MapSqlParameterSource("date", date),
                Long.class
        );
    }

    /**
     * Добавление записи об аудите аккаунта
     */
    public void insert(AccountAudit accountAudit) {
        // The named parameters :accountId, :enable and :event are filled from the matching bean
        // properties of the audit object.
        BeanPropertySqlParameterSource sqlParameterSource = new BeanPropertySqlParameterSource(accountAudit);
        // event is bound as VARCHAR, so its string form is sent instead of leaving the driver to
        // infer a type.
        sqlParameterSource.registerSqlType("event", Types.VARCHAR);
        this.jdbcTemplate.update(
                "INSERT INTO dwh_account_audit (account_id, enable, event) VALUES (:accountId, :enable, :event)",
                sqlParameterSource
        );
    }

    /**
     * Поиск всех записей аудита для аккаунта, выполненных после указанной даты.
     */
    public List<AccountAudit> findAllByAccountIdCreatedAfter(int accountId, Date date) {
        // Columns map to AccountAudit properties by name, with underscores matching camelCase;
        // created must be strictly later than date, so a row stamped exactly at date is left out.
        return this.jdbcTemplate.query(
                "SELECT * FROM dwh_account_audit WHERE account_id = :accountId AND created > :date",
                new MapSqlParameterSource("accountId", accountId)
                        .addValue("date", date),
                new BeanPropertyRowMapper<>(AccountAudit.class)
        );
    }

}
