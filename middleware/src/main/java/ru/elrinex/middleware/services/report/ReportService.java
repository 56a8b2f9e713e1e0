/*
 * Produces account reports. Write methods snapshot a month of account data through
 * ReportRepository. Listing methods turn stored timestamps into dd.MM.yyyy strings with download
 * URLs. Rendering methods parse such a string back, query that month's rows, add header parameters
 * and have JasperReportService export them with a template from ReportProperties. Statistics
 * queries pass straight through, with the provider reduced to its id.
 */
package ru.elrinex.middleware.services.report;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.api.admin.resource.report.ReportResource;
import ru.elrinex.middleware.api.providerapi.dto.ReportDto;
import ru.elrinex.middleware.config.property.DwhProperties;
import ru.elrinex.middleware.config.property.ReportProperties;
import ru.elrinex.middleware.model.Provider;
import ru.elrinex.middleware.model.report.DownloadClientItem;
import ru.elrinex.middleware.repository.ProviderRepository;
import ru.elrinex.middleware.repository.RightHolderRepository;
import ru.elrinex.middleware.repository.jdbc.ReportRepository;
import ru.elrinex.middleware.services.audit.AccountAuditService;
import ru.elrinex.middleware.util.DateProvider;

@Service
public class ReportService {
    private final ReportRepository reportRepository;
    private final JasperReportService jasperReportService;
    private final ReportProperties reportProperties;
    private final DateProvider dateProvider;
    private final AccountAuditService accountAuditService;
    private final DwhProperties dwhProperties;
    private final ProviderRepository providerRepository;
    private final RightHolderRepository rightHolderRepository;

    @Autowired
    public ReportService(ReportRepository reportRepository,
                         JasperReportService jasperReportService,
                         ReportProperties reportProperties,
                         DateProvider dateProvider,
                         AccountAuditService accountAuditService,
                         DwhProperties dwhProperties,
                         ProviderRepository providerRepository,
                         RightHolderRepository rightHolderRepository) {
        this.reportRepository = reportRepository;
        this.jasperReportService = jasperReportService;
        this.reportProperties = reportProperties;
        this.dateProvider = dateProvider;
        this.accountAuditService = accountAuditService;
        this.dwhProperties = dwhProperties;
        this.providerRepository = providerRepository;
        this.rightHolderRepository = rightHolderRepository;
    }

    public List<Map<String, Object>> getChannelViewStatisticsPerProvider(Provider provider, Set<Long> channelIds,
                                                                         LocalDateTime dateStart, LocalDateTime dateEnd) {
        // A null provider becomes a null id rather than failing here.
        return reportRepository.getChannelViewStatisticsPerProvider(provider == null ? null : provider.getId(),
                channelIds, dateStart, dateEnd);
    }

    public List<Map<String, Object>> getDeviceTypeStatisticsPerProvider(Provider provider) {
        return reportRepository.getDeviceTypeStatisticsPerProvider(provider == null ? null : provider.getId());
    }

    @Transactional
    public void clearAccountData() {
        reportRepository.deleteAccountData();
    }

    @Transactional
    public void computeReportDataAtStartOfMonth() {
        // The steps run in this order. The internal call to insertDwhAccountData bypasses the
        // Spring proxy, so all the inserts share this transaction and a runtime exception rolls
        // them back together.
        accountAuditService.validateFromBegin();
        // LocalDate.now() uses the JVM default zone, so the month is picked by the local calendar
        // and then pinned to midnight of its day 1 at UTC offset zero.
        OffsetDateTime firstDateTimeOfMonth = OffsetDateTime.of(LocalDate.now().withDayOfMonth(1).atStartOfDay(), ZoneOffset.UTC);
        reportRepository.insertAccountAuditCompute(firstDateTimeOfMonth);
        insertDwhAccountData(firstDateTimeOfMonth);
    }

    @Transactional
    public void insertDwhAccountTariffFromBegin() {
        // Parses the configured start date. The loop keeps its day of month and steps one month at
        // a time, inserting for day 1 of each month it visits.
        LocalDate from = dateProvider.toLocalDate(dwhProperties.getPartitioningStart(), "yyyy-MM-dd");
        // With a start on day 1, a run on a month's last day also covers the next month, because
        // that month's day 1 is before today plus two. With a start on day 20, a run on day 10
        // ends before the current month, because day 20 is not before day 12.
        LocalDate now = LocalDate.now().plusDays(2);
        while (from.isBefore(now)) {
            OffsetDateTime firstDateTimeOfMonth = OffsetDateTime.of(from.withDayOfMonth(1).atStartOfDay(), ZoneOffset.UTC);
            insertDwhAccountData(firstDateTimeOfMonth);
            from = from.plusMonths(1);
        }
    }

    @Transactional
    public void insertDwhAccountData(OffsetDateTime firstDateTimeOfMonth) {
        // The first call passes the instant one microsecond (1000 ns) before the month start
        // together with the month start. The second call passes the month start for both
        // arguments.
        reportRepository.insertDwhAccountData(firstDateTimeOfMonth.minusNanos(1000), firstDateTimeOfMonth);
        reportRepository.insertDwhAccountData(firstDateTimeOfMonth, firstDateTimeOfMonth);
    }

    private List<DownloadClientItem> prepare(List<Timestamp> timestampList, int entityId,
                                             BiFunction<Integer, String, String> urlProducer) {
        // Each item holds its 0-based list position, the timestamp as dd.MM.yyyy, and a URL built
        // from the entity id and that same string. An empty list gives an empty result, and two
        // timestamps on one day give two items with equal date and URL.
        List<DownloadClientItem> result = new ArrayList<>();
        for (int i = 0; i < timestampList.size(); i++) {
            String date = dateProvider.format(timestampList.get(i), "dd.MM.yyyy");
            result.add(new DownloadClientItem(i, date, urlProducer.apply(entityId, date)));
        }
        return result;
    }

    public List<DownloadClientItem> getDateAccountByRightHolder(Integer rightHolderId) {
        // The Integer id is unboxed for prepare's int parameter, so a null id throws
        // NullPointerException after the repository query has run.
        return prepare(reportRepository.getDateAccountByRightHolder(rightHolderId), rightHolderId,
                ReportResource::getAccountByRightHolderReportUrl);
    }

    public List<DownloadClientItem> getDateAccountByProvider(Integer providerId) {
        return prepare(reportRepository.getDateAccountByProvider(providerId), providerId,
                ReportResource::getAccountByProviderReportUrl);
    }

    private static String getReportName(String reportName, String firstDayOfMonth) {
        // Replaces every dot, so a dd.MM.yyyy value is appended to the prefix as dd-MM-yyyy.
        return reportName + firstDayOfMonth.replace(".", "-");
    }

    public ReportDto getAccountByProvider(long providerId, String firstDayOfMonth) {
        OffsetDateTime firstDayOfMonthTime = dateProvider.toOffsetDateTime(firstDayOfMonth, "dd.MM.yyyy");
        List<Map<String, Object>> data = reportRepository.getAccountByProvider(providerId, firstDayOfMonthTime);
        Map<String, Object> params = new HashMap<>();
        // Formatting the parsed value back normalizes the header date. The file name below uses
        // the raw input string instead.
        params.put("firstDayOfMonth", dateProvider.format(firstDayOfMonthTime, "dd.MM.yyyy"));
        // Plus one month minus one minute: from day 1 this gives 23:59 on the month's last day, so
        // that day is shown. From any other day it shows the day before the same day next month.
        params.put("lastDayOfMonth", dateProvider.format(firstDayOfMonthTime.plusMonths(1).minusMinutes(1),
                "dd.MM.yyyy"));
        // The cast keeps only the low 32 bits of the id. A missing provider throws
        // NoSuchElementException after the data query but before rendering.
        params.put("providerName", providerRepository.findById((int)providerId).orElseThrow().getProviderName());
        byte[] reportData = jasperReportService.export(data, params, reportProperties.getAccountByProvider());
        return new ReportDto(reportData, getReportName("account-tariff-by-provider-report-", firstDayOfMonth));
    }

    public ReportDto getAccountByRightHolder(long rightHolderId, String firstDayOfMonth) {
        OffsetDateTime firstDayOfMonthTime = dateProvider.toOffsetDateTime(firstDayOfMonth, "dd.MM.yyyy");
        List<Map<String, Object>> data = reportRepository.getAccountByRightHolder(rightHolderId, firstDayOfMonthTime);
        Map<String, Object> params = new HashMap<>();
        params.put("firstDayOfMonth", dateProvider.format(firstDayOfMonthTime, "dd.MM.yyyy"));
        params.put("lastDayOfMonth", dateProvider.format(firstDayOfMonthTime.plusMonths(1).minusMinutes(1),
                "dd.MM.yyyy"));
        params.put("rightHolderName", rightHolderRepository.findById((int)rightHolderId).orElseThrow().getRightholderName());
        byte[] reportData = jasperReportService.export(data, params, reportProperties.getAccountByRightHolder());
        return new ReportDto(reportData, getReportName("account-by-right-holder-report-", firstDayOfMonth));
    }

}
