/*
 * Schedules and tracks EPG imports, one per source id. runEpgSource cancels any tracked run for
 * the source, builds a fresh EpgImportTask bean and starts it through runTask on the
 * epgImportTaskExecutor. It calls runTask on the bean fetched from the BeanFactory rather than on
 * this, so the call goes through Spring's proxy, and it stores the returned future in
 * runningTasks. runTask publishes a zero progress event, runs the import, logs any failure instead
 * of rethrowing, clears its own map entry, and publishes a completion event carrying the task's
 * EPG version.
 */
package ru.elrinex.middleware.epg;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.concurrent.ListenableFuture;

import ru.elrinex.middleware.event.SourceEntityFactory;
import ru.elrinex.middleware.event.epg.EpgSourceImportCompletedEvent;
import ru.elrinex.middleware.event.epg.ProgressValueEvent;
import ru.elrinex.middleware.model.EpgSource;
import ru.elrinex.middleware.repository.EpgSourceRepository;
import ru.elrinex.middleware.repository.jdbc.EpgEventJdbcRepository;

@Service
public class EpgImportService {

    private static final Logger logger = LogManager.getLogger(EpgImportService.class);

    private final BeanFactory beanFactory;
    private final EpgSourceRepository epgSourceRepository;
    private final ApplicationEventPublisher eventPublisher;
    private final EpgEventJdbcRepository epgEventJdbcRepository;

    /**
     * Pairs a scheduled task with the future of its async run, so cancelling can reach the future
     * and runTask can compare task identity.
     */
    private class TaskInfo {
        EpgImportTask task;
        Future<?> future;

        public TaskInfo(EpgImportTask task, Future<?> future) {
            this.task = task;
            this.future = future;
        }

        public EpgImportTask getTask() {
            return task;
        }

        public Future<?> getFuture() {
            return future;
        }
    }

    /**
     * Entries are added when a task is scheduled, removed when its own runTask finishes, and
     * replaced when a source is rerun.
     */
    private final ConcurrentHashMap<Integer, TaskInfo> runningTasks = new ConcurrentHashMap<>();

    @Autowired
    public EpgImportService(
            BeanFactory beanFactory,
            EpgSourceRepository epgSourceRepository,
            ApplicationEventPublisher eventPublisher,
            EpgEventJdbcRepository epgEventJdbcRepository) {
        this.beanFactory = beanFactory;
        this.epgSourceRepository = epgSourceRepository;
        this.eventPublisher = eventPublisher;
        this.epgEventJdbcRepository = epgEventJdbcRepository;
    }

    /**
     * True from the moment a run for the source is scheduled until its entry is removed from the
     * map.
     */
    boolean hasActiveTasks(Integer epgsourceId) {
        return runningTasks.containsKey(epgsourceId);
    }

    /**
     * getNextEpgVersion is called separately for each active source, so each run gets whatever
     * version its own call returns.
     */
    public void runAll() {
        List<EpgSource> epgSources = epgSourceRepository.findAll();
        epgSources.forEach(epgSource -> {
            if (epgSource.isActive())
                runEpgSource(epgSource, false, epgEventJdbcRepository.getNextEpgVersion());
        });
    }

    /**
     * The first pass cancels every uncancelled future with interruption. The second pass then
     * finds them cancelled and only logs. Entries stay in the map until each runTask removes its
     * own.
     */
    public void cancelAll() {
        runningTasks.forEach((k, v) -> {
            if (!v.getFuture().isCancelled()) {
                v.getFuture().cancel(true);
            }
        });

        runningTasks.forEach((k, v) -> {
            if (v != null) {
                cancelTask(v);
            }
        });
    }

    public void stopImportSource(EpgSource epgSource) {
        TaskInfo taskInfo = runningTasks.get(epgSource.getId());

        if (taskInfo != null)
            cancelTask(taskInfo);
    }

    /**
     * Passing true to cancel interrupts a running import thread; a repeat request on an already
     * cancelled future is only logged.
     */
    private void cancelTask(TaskInfo taskInfo) {
        if (taskInfo != null) {
            EpgSource epgSource = taskInfo.getTask().getEpgSource();
            if (taskInfo.getFuture().isCancelled()) {
                logger.debug("Cancelling already requested for EPG source: " + epgSource.toString());
            } else {
                logger.debug("Cancelling task for EPG source: " + epgSource.toString());
                taskInfo.getFuture().cancel(true);
            }
        }
    }

    void runEpgSource(EpgSource epgSource) {
        runEpgSource(epgSource, false, epgEventJdbcRepository.getNextEpgVersion());
    }

    public void runEpgSource(EpgSource epgSource, Boolean force) {
        runEpgSource(epgSource, force, epgEventJdbcRepository.getNextEpgVersion());
    }

    /**
     * Inactive sources are refused. Any previous run for the same source is cancelled first; its
     * entry is dropped only if already done, otherwise the put below overwrites it.
     */
    private void runEpgSource(EpgSource epgSource, Boolean force, Long epgVersion) {
        if (!epgSource.isActive()) {
            logger.warn("Don't start import on EPG source because it is not active now: " + epgSource.toString());
            return;
        }

        Integer epgSourceId = epgSource.getId();

        TaskInfo taskInfo = runningTasks.get(epgSourceId);

        if (taskInfo != null) {
            if (taskInfo.getFuture().isDone()) {
                runningTasks.remove(epgSourceId);
            }

            if (!taskInfo.getFuture().isCancelled()) {
                taskInfo.getFuture().cancel(true);
            }
        }

        logger.debug("Scheduling task for EPG source import on " + epgSource.toString());

        EpgImportTask task = beanFactory.getBean(EpgImportTask.class);
        task.setEpgSource(epgSource);
        task.setForceImport(force);
        task.setEpgVersion(epgVersion);

        EpgImportService selfInstance = beanFactory.getBean(EpgImportService.class);
        ListenableFuture<Void> future = selfInstance.runTask(task);

        runningTasks.put(epgSourceId, new TaskInfo(task, future));
    }

    @Transactional
    @Async("epgImportTaskExecutor")
    public ListenableFuture<Void> runTask(EpgImportTask task) {

        EpgSource epgSource = task.getEpgSource();

        if (epgSource == null) {
            logger.error("EPG source is null in EPG import task.");
            return null;
        }

        Integer epgSourceId = epgSource.getId();

        eventPublisher.publishEvent(new ProgressValueEvent(SourceEntityFactory.sourceOf(epgSource), epgSourceId, 0));

        try {
            task.doImport();
        } catch (Exception e) {
            // Exceptions from doImport are logged with their stack trace and swallowed, so the
            // completion log and event below still follow a failed import.
            logger.error("Import of {} has been failed. Error {}", epgSource, ExceptionUtils.getStackTrace(e));
        }

        logger.info("Import of {} has been completed.", epgSource);

        // The entry is cleared only if it still holds this task. Example: if run A was replaced by
        // run B, A finishing leaves B's entry in place.
        runningTasks.computeIfPresent(epgSourceId, (k, v) -> v.getTask() == task ? null : v);

        eventPublisher.publishEvent(new EpgSourceImportCompletedEvent(SourceEntityFactory.sourceOf(epgSource), epgSourceId, task.getEpgVersion()));
        return null;
    }
}
