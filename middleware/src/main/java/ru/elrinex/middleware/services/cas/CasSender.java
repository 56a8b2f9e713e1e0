/*
 * Stores change notifications as CAS command rows and delivers them to every subscribed CAS server
 * over HTTP. Each new command is written to the repository and tried at once. A row is deleted
 * only after at least one server answers OK or NOT_MODIFIED, so undelivered rows stay behind.
 * onScheduler purges rows older than the configured lifetime, reloads the remaining ids into the
 * sorted set and retries each one. Every attempt works on its row through selectForUpdate with the
 * configured lock timeout, and failing to get that lock counts as not delivered.
 */
package ru.elrinex.middleware.services.cas;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.drm.model.CasCommand;
import ru.elrinex.middleware.config.property.CasSenderProperties;
import ru.elrinex.middleware.event.cas.CasUpdateEvent;
import ru.elrinex.middleware.model.CasServer;
import ru.elrinex.middleware.repository.jdbc.CasCommandRepository;
import ru.elrinex.middleware.services.StatusService;
import ru.elrinex.middleware.util.cache.EntityInMemoryCacheStorage;

@Component
public class CasSender {

    private static final Logger logger = LogManager.getLogger(CasSender.class);

    private final StatusService statusService;
    private final CasCommandRepository casCommandRepository;
    private final CasSenderProperties casSenderProperties;
    private final EntityInMemoryCacheStorage entityInMemoryCacheStorage;
    private final HttpClientExecutor httpClientExecutor;
    /**
     * Ids of commands awaiting retry, kept in ascending order and carried over between scheduler
     * runs.
     */
    private final SortedSet<Long> commands = Collections.synchronizedSortedSet(new TreeSet<>());

    @Autowired
    public CasSender(CasCommandRepository casCommandRepository, CasSenderProperties casSenderProperties,
                     EntityInMemoryCacheStorage entityInMemoryCacheStorage, HttpClientExecutor httpClientExecutor, StatusService statusService) {
        this.casCommandRepository = casCommandRepository;
        this.casSenderProperties = casSenderProperties;
        this.entityInMemoryCacheStorage = entityInMemoryCacheStorage;
        this.httpClientExecutor = httpClientExecutor;
        this.statusService = statusService;
    }

    /**
     * Does nothing unless the status service allows scheduled operations. Purging runs before
     * loading, so expired rows are never retried. Ids that succeed leave the set; failed ones
     * stay, and reloading them on the next run adds no duplicates.
     */
    public void onScheduler() {
        if (statusService.isScheduleOperationEnabled()) {
            logger.info("CAS: wakeup by cron");
            clearCommand();
            loadCommand();
            Iterator<Long> iter = commands.iterator();
            while (iter.hasNext()) {
                Long casCommandId = iter.next();
                if (processCommand(casCommandId)) {
                    // Removal goes through the iterator so the set can shrink while it is being
                    // walked.
                    iter.remove();
                    logger.info("CAS: remove command from Set {}", casCommandId);
                }
            }
        }
    }

    /**
     * Creates one command row per resource id, takes the id from the inserted result, and tries
     * delivery straight away. The boolean outcome is ignored because an undelivered row stays in
     * the table for onScheduler. An event with no resource ids creates nothing.
     */
    void addNewCasCommands(CasUpdateEvent event) {
        for (Object resourceId : event.getResourceIds()) {
            CasCommand casCommand = new CasCommand();
            casCommand.setResourceId(resourceId.toString());
            casCommand.setResourceName(event.getResourceName());
            casCommand = this.casCommandRepository.insert(casCommand);
            processCommand(casCommand.getId());
            logger.info("CAS: added {}.", casCommand);
        }
    }

    /**
     * The cutoff is now minus the command lifetime in hours. With a lifetime of 24 and a run at
     * 12:00, every row dated before 12:00 the previous day is deleted.
     */
    private void clearCommand() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.HOUR, -casSenderProperties.getCommandLifeTime());

        Date time = cal.getTime();
        int qty = this.casCommandRepository.deleteBeforeDate(time);

        logger.info("CAS: delete {} cas_commands before {}", qty, time);
    }

    /**
     * Reads every row still in the table, which means commands neither delivered nor expired, and
     * adds their ids to the set.
     */
    private void loadCommand() {
        List<CasCommand> casCommands = casCommandRepository.findAll();
        logger.info("CAS: found {} requests not delivered to CAS servers.", casCommands.size());
        for (CasCommand casCommand : casCommands) {
            commands.add(casCommand.getId());
        }
    }

    /**
     * Returns whether the command can be treated as done. The flag starts true and is set false
     * only inside the row callback, so if the callback never runs, the id counts as done. Inside
     * the callback each subscribed server is tried in turn, and one accepting reply is enough to
     * delete the row. With no subscribed servers the flag stays false and the row is kept.
     */
    private boolean processCommand(long casCommandId) {
        logger.info("CAS: start processCommand id = {}", casCommandId);
        // array holder so the row callback can report whether any server accepted the command
        boolean[] result = {true};
        try {
            this.casCommandRepository.selectForUpdate(casCommandId, resultSet -> {
                logger.info("CAS: processCommand before send id = {}", casCommandId);
                result[0] = false;
                for (CasServer casServer : this.entityInMemoryCacheStorage.getSignedCasServers()) {
                    try {
                        HttpStatus httpStatus = httpClientExecutor.sendUpdateRequest(casServer,
                                resultSet.getString("resource_id"),
                                resultSet.getString("resource_name"));
                        // Any other status leaves the flag as it is, so one accepting server is
                        // enough even if the others reject.
                        if (httpStatus == HttpStatus.OK || httpStatus == HttpStatus.NOT_MODIFIED) {
                            result[0] = true;
                            logger.info("CAS: processCommand success id = {}, result {}", casCommandId, httpStatus);
                        }
                    } catch (SQLException e) {
                        logger.error(e);
                    }
                }
                try {
                    if (result[0]) {
                        // deleteRow acts on the locked row inside the result set, which is why the
                        // delete happens inside the callback.
                        resultSet.deleteRow();
                        logger.info("CAS: processCommand delete command id = {}", casCommandId);
                    }
                } catch (SQLException e) {
                    logger.error(e);
                }
            }, casSenderProperties.getRowLockTimeOut());
        } catch (DataAccessResourceFailureException e) {
            result[0] = false;
            logger.error("CAS: processCommand fail lock command id = {}", casCommandId);
            logger.error(e);
        }
        return result[0];
    }
}
