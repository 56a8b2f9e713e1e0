/*
 * Keeps an account audit trail and the computed rows derived from it. Enable-change events are
 * written as audit rows after the publishing transaction commits. init, insertCalculatedFromBegin
 * and validateFromBegin step month by month from the configured partitioning start date to prepare
 * and fill computed data, and deleteAllComputedEvent clears that data so the walk can be run
 * again.
 */
package ru.elrinex.middleware.services.audit;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.event.TransactionalEventListener;

import ru.elrinex.middleware.config.property.DwhProperties;
import ru.elrinex.middleware.event.SourceEntity;
import ru.elrinex.middleware.event.account.AccountAuditOnEnableChanged;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.audit.AccountAudit;
import ru.elrinex.middleware.model.audit.AuditEvent;
import ru.elrinex.middleware.repository.audit.AccountAuditRepository;
import ru.elrinex.middleware.repository.jdbc.ReportRepository;
import ru.elrinex.middleware.util.DateProvider;

@Service
public class AccountAuditService {

    private final AccountAuditRepository accountAuditRepository;
    private final DateProvider dateProvider;
    private final DwhProperties dwhProperties;
    private final ReportRepository reportRepository;

    @Autowired
    public AccountAuditService(AccountAuditRepository accountAuditRepository,
            DateProvider dateProvider,
            DwhProperties dwhProperties,
            ReportRepository reportRepository) {
        this.accountAuditRepository = accountAuditRepository;
        this.dateProvider = dateProvider;
        this.dwhProperties = dwhProperties;
        this.reportRepository = reportRepository;
    }

    /**
     * The handler runs only after the publisher's transaction commits, and on a separate thread,
     * so a failure here cannot roll back the change that raised the event.
     */
    @TransactionalEventListener(AccountAuditOnEnableChanged.class)
    @Async
    public void save(AccountAuditOnEnableChanged event) {
        SourceEntity source = event.getSource();
        Class<?> sourceClass = source.getEntityClass();
        // Only an exact class match counts: events from any other entity class, subclasses
        // included, are ignored.
        if (Account.class.equals(sourceClass)) {
            int accountId = source.getEntityId().intValue();
            AccountAudit accountAudit = new AccountAudit();
            accountAudit.setAccountId(accountId);
            accountAudit.setEvent(event.getAuditEvent());
            // A DELETE event is always recorded as disabled, whatever flag the event carries.
            if (event.getAuditEvent() != AuditEvent.DELETE)
                accountAudit.setEnable(event.isEnable());
            else
                accountAudit.setEnable(false);
            accountAuditRepository.insert(accountAudit);
        }
    }

    @Transactional
    public void deleteAllComputedEvent() {
        accountAuditRepository.deleteAllComputedEvent();
    }

    @Transactional
    public void init(){
        OffsetDateTime date = dateProvider.toOffsetDateTime(
                dwhProperties.getPartitioningStart(), "yyyy-MM-dd");
        reportRepository.initDwhAccountAudit(date);
    }

    @Transactional
    public void insertCalculatedFromBegin() {
        LocalDate from = dateProvider.toLocalDate(dwhProperties.getPartitioningStart(), "yyyy-MM-dd");
        LocalDate now = LocalDate.now();
        // The date moves forward before the first insert, so computing starts one month after the
        // start date, and the last date used may be on or after today. With a start on the 15th
        // and today the 10th two months later, rows are computed for one and two months after the
        // start. Dates are midnight UTC, while today comes from the system time zone.
        while (from.isBefore(now)) {
            from = from.plusMonths(1);
            reportRepository.insertAccountAuditCompute(OffsetDateTime.of(from.atStartOfDay(), ZoneOffset.UTC));
        }
    }

    @Transactional
    @Async
    public void initAsync() {
        init();
    }

    @Transactional
    public void validateFromBegin() {
        LocalDate from = dateProvider.toLocalDate(dwhProperties.getPartitioningStart(), "yyyy-MM-dd");
        LocalDate now = LocalDate.now();
        while (from.isBefore(now)) {
            from = from.plusMonths(1);
            OffsetDateTime date = OffsetDateTime.of(from.atStartOfDay(), ZoneOffset.UTC);
            // Only months that have no computed events yet get an insert, so a rerun fills gaps
            // without duplicating months.
            if (accountAuditRepository.countComputedEvent(dateProvider.toDate(date)) == 0) {
                reportRepository.insertAccountAuditCompute(date);
            }
        }
    }
}
