/*
 * Runs report and data-warehouse statements whose SQL text is loaded by path through
 * ResourceService once the bean is built. The read methods return each row as a map from column
 * name to value, or as a list of month-start timestamps. The write methods run updates with date
 * parameters and return nothing. postConstruct must run before any query that uses a loaded
 * statement, because those fields stay null until then.
 */
package ru.elrinex.middleware.repository.jdbc;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import ru.elrinex.middleware.services.report.ResourceService;

@Repository
public class ReportRepository {
    private final NamedParameterJdbcTemplate jdbcTemplate;
    private final ResourceService resourceService;

    /**
     * These hold the SQL texts loaded by postConstruct. Each method that uses one depends on the
     * file loading successfully.
     */
    private String sqlChannelStat;
    private String sqlDeviceType;
    private String sqlAccountAuditCompute;
    private String sqlAccountTariffByProvider;
    private String sqlAccountByRightHolder;
    private String sqlDwhAccountAuditInitial;
    private String sqlDwhAccountDataInsert;

    @Autowired
    public ReportRepository(NamedParameterJdbcTemplate jdbcTemplate, ResourceService resourceService) {
        this.jdbcTemplate = jdbcTemplate;
        this.resourceService = resourceService;
    }

    /**
     * Spring calls this once, after constructor injection, so resourceService is already set when
     * the files are read.
     */
    @PostConstruct
    public void postConstruct() {
        this.sqlChannelStat = resourceService.getResource("sql/report/channel-stat.sql");
        this.sqlDeviceType = resourceService.getResource("sql/report/device-type.sql");
        this.sqlAccountAuditCompute = resourceService.getResource("sql/report/dwh-account-audit-compute.sql");
        this.sqlAccountTariffByProvider = resourceService.getResource("sql/report/account-tariff-by-provider.sql");
        this.sqlAccountByRightHolder = resourceService.getResource("sql/report/account-by-right-holder.sql");
        this.sqlDwhAccountAuditInitial = resourceService.getResource("sql/report/dwh-account-audit-initial.sql");
        this.sqlDwhAccountDataInsert = resourceService.getResource("sql/report/dwh-account-data-insert.sql");
    }
    /***
     * Статистика просмотров каналов провайдера за выбранный период
     * */
    public List<Map<String, Object>> getChannelViewStatisticsPerProvider(Integer providerId, Set<Long> channelIds, LocalDateTime dateStart, LocalDateTime dateEnd) {
        // Parameters are bound by name. The channelIds set is expanded by the template into one
        // placeholder per element. The LocalDateTime bounds are bound unchanged.
        return jdbcTemplate.query(sqlChannelStat,
                new MapSqlParameterSource("providerId", providerId)
                        .addValue("channelIds", channelIds)
                        .addValue("dateStart", dateStart)
                        .addValue("dateEnd", dateEnd),
                new ColumnMapRowMapper());
    }

    public List<Map<String, Object>> getDeviceTypeStatisticsPerProvider(Integer providerId) {
        // ColumnMapRowMapper builds one map per row, keyed by column label in result order. The
        // columns depend on the loaded SQL.
        return jdbcTemplate.query(sqlDeviceType, new MapSqlParameterSource("providerId", providerId), new ColumnMapRowMapper());
    }

    public void deleteAccountData() {
        // Deletes every row of dwh_account_data with no condition. An empty parameter source is
        // passed because the statement has no placeholders.
        jdbcTemplate.update("DELETE FROM dwh_account_data", new MapSqlParameterSource());
    }

    public void insertAccountAuditCompute(OffsetDateTime date) {
        // Binds the same date parameter name as initDwhAccountAudit; the two differ only in which
        // loaded SQL they run.
        jdbcTemplate.update(sqlAccountAuditCompute, new MapSqlParameterSource("date", date));
    }

    public void initDwhAccountAudit(OffsetDateTime offsetDateTime) {
        jdbcTemplate.update(sqlDwhAccountAuditInitial, new MapSqlParameterSource("date", offsetDateTime));
    }

    public List<Map<String, Object>> getAccountByRightHolder(long rightHolderId, OffsetDateTime firstDayOfMonth) {
        // Returns the rows for one right holder and the month that starts at firstDayOfMonth. The
        // columns come from the loaded SQL.
        return jdbcTemplate.query(sqlAccountByRightHolder,
                new MapSqlParameterSource("rightHolderId", rightHolderId)
                        .addValue("firstDayOfMonth", firstDayOfMonth),
                new ColumnMapRowMapper());
    }

    public List<Map<String, Object>> getAccountByProvider(long providerId, OffsetDateTime firstDayOfMonth) {
        // Binds the provider id and month start to the tariff-by-provider statement. Each row
        // comes back as a column map.
        return jdbcTemplate.query(sqlAccountTariffByProvider,
                new MapSqlParameterSource("providerId", providerId)
                        .addValue("firstDayOfMonth", firstDayOfMonth),
                new ColumnMapRowMapper());
    }

    public List<Timestamp> getDateAccountByProvider(long providerId) {
        // to_char moves each created value to the first of its month, so a value on the 17th at
        // 14:30 becomes the 1st at 00:00. DISTINCT then leaves one entry per month, newest first.
        // Rows with a null provider_id count for every provider.
        return jdbcTemplate.query("SELECT DISTINCT CAST(to_char(created, 'YYYY-MM-01') AS TIMESTAMP) FROM dwh_account_data WHERE provider_id IS NULL OR provider_id = :providerId ORDER BY 1 DESC", new MapSqlParameterSource("providerId", providerId), new SingleColumnRowMapper<>());
    }

    public List<Timestamp> getDateAccountByRightHolder(long rightHolderId) {
        // Unlike the provider variant, only rows whose right_holder_id exactly matches are
        // counted; null holders are excluded.
        return jdbcTemplate.query("SELECT DISTINCT CAST(to_char(created, 'YYYY-MM-01') AS TIMESTAMP) FROM dwh_account_data WHERE right_holder_id = :rightHolderId ORDER BY 1 DESC", new MapSqlParameterSource("rightHolderId", rightHolderId), new SingleColumnRowMapper<>());
    }

    public void insertDwhAccountData(OffsetDateTime calculateDateTime, OffsetDateTime firstDateTimeOfMonth) {
        // Binds the calculation moment and the month start under the two names that the loaded
        // insert statement expects.
        jdbcTemplate.update(sqlDwhAccountDataInsert, new MapSqlParameterSource("calculateDateTime", calculateDateTime)
                .addValue("firstDateTimeOfMonth", firstDateTimeOfMonth));
    }
}
