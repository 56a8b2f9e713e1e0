package ru.elrinex.middleware.epg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.admin.dto.EpgProcessStatus;
import ru.elrinex.middleware.api.admin.dto.EpgSourceImportStatus;
import ru.elrinex.middleware.event.epg.CacheProgressValueEvent;
import ru.elrinex.middleware.event.epg.ImportProgressValueEvent;
import ru.elrinex.middleware.event.epg.MergeProgressValueEvent;
import ru.elrinex.middleware.event.epg.ProgressValueEvent;

/**
 * Tracks EPG update progress per source id on one 0–100 scale: import fills 1–30, merge fills
 * 31–60, cache refresh fills 61–100.
 */
@Service
public class EpgProcessManager {

  private static final Logger logger = LogManager.getLogger(EpgProcessManager.class);

  private final Integer START_IMPORT = 1;

  private final Integer END_IMPORT = 30;

  private final Integer START_MERGE = END_IMPORT + 1;

  private final Integer END_MERGE = 60;

  private final Integer START_REFRESH_CACHE = END_MERGE + 1;

  private final Integer END_REFRESH_CACHE = 100;

  /**
   * Keyed by EPG source id. An entry is created or replaced only by a plain zero-percent event and
   * removed only when a status read sees 100.
   */
  private final Map<Integer, EpgProcessItem> runningProcessIndex = new ConcurrentHashMap<>();

  @EventListener(ProgressValueEvent.class)
  public void setPercentProcess(ProgressValueEvent event) {
    EpgProcessItem item = runningProcessIndex.get(event.getEpgSourceId());

    Integer newPercent = transformPercentByEventType(event);

    if (item != null && !(newPercent == 0 && event.getClass().equals(ProgressValueEvent.class))) {
      int percent = item.getPercentage();
      // Progress only moves forward, so late or lower events are ignored. The status changes only
      // together with a higher percentage.
      if (percent < newPercent) {
        item.setPercentage(newPercent);
        setStatusByEventType(item, event);
        logger.trace("Change EpgSourceImportStatus for epgSourceId : {}. New value : {}",
                event.getEpgSourceId(), newPercent);
      }
    } else {
      // Only a plain ProgressValueEvent at 0 starts tracking. Stage events for an untracked source
      // are dropped; their lowest mapped value is 1, so they never equal 0.
      if (newPercent == 0 && event.getClass().equals(ProgressValueEvent.class)) {
        logger.trace("Put new EpgSourceImportStatus for epgSourceId : {}", event.getEpgSourceId());
        runningProcessIndex.put(event.getEpgSourceId(), new EpgProcessItem(newPercent));
      }
    }
  }


  /**
   * Преобразуем процентное значное планирования в процентное значение относительно запущенного процесса.
   *
   * @param event - событие планировщика.
   * @return - преобразуем процентное значение.
   */
  private Integer transformPercentByEventType(ProgressValueEvent event) {
    if (event instanceof ImportProgressValueEvent) {
      // Integer math truncates. Import at 50% gives 1 + 29 * 50 / 100 = 15, merge at 50% gives 45,
      // and cache at 100% gives 100.
      return START_IMPORT + (END_IMPORT - START_IMPORT) * event.getPercentages() / 100;
    } else if (event instanceof MergeProgressValueEvent) {
      return START_MERGE + (END_MERGE - START_MERGE) * event.getPercentages() / 100;
    } else if (event instanceof CacheProgressValueEvent) {
      return START_REFRESH_CACHE + (END_REFRESH_CACHE - START_REFRESH_CACHE) * event.getPercentages() / 100;
    }
    // A plain event passes its value through unchanged.
    return event.getPercentages();
  }

  /**
   * Проставляем статуст задачи.
   *
   * @param item  - данные о текущей задаче.
   * @param event - событие планировщика.
   */
  private void setStatusByEventType(EpgProcessItem item, ProgressValueEvent event) {
    if (event instanceof ImportProgressValueEvent) {
      item.setStatus(EpgProcessStatus.IMPORTING);
    } else if (event instanceof MergeProgressValueEvent) {
      item.setStatus(EpgProcessStatus.MERGING);
    } else if (event instanceof CacheProgressValueEvent) {
      item.setStatus(EpgProcessStatus.REFRESH_CACHE);
    } else {
      item.setStatus(null);
    }
  }

  /**
   * Получить статус процесса обновления EPG.
   *
   * @param epgSourceId - идентификатор источника EPG.
   * @return - информация о обновлении EPG.
   */
  public EpgSourceImportStatus getCurrentPercent(Integer epgSourceId) {
    EpgProcessItem item = runningProcessIndex.get(epgSourceId);
    if (item != null) {
      int percent = item.getPercentage();
      // Completion is reported once: the read that sees 100 removes the entry, and later reads get
      // the not-running result.
      if (percent == END_REFRESH_CACHE) {
        logger.trace("Remove EpgSourceImportStatus for epgSourceId : {}", epgSourceId);
        runningProcessIndex.remove(epgSourceId);
      }
      EpgProcessStatus status = item.getStatus();
      return new EpgSourceImportStatus(epgSourceId, true, percent, status);
    } else {
      return new EpgSourceImportStatus(epgSourceId, false, 0);
    }
  }

  /**
   * Установка признака принудительного прекращения процесса обновления EPG для источника EPG.
   *
   * @param epgSourceId - идентификатор источника EPG.
   * @param isBreak     - признак принудительного прекращения.
   */
  public void setForceBreak(Integer epgSourceId, Boolean isBreak) {
    // This does nothing for a source that is not being tracked.
    EpgProcessItem item = runningProcessIndex.get(epgSourceId);
    if (item != null) {
      item.setForceBreak(isBreak);
    }
  }

  /**
   * Получаем признак принудительного прекращения процесса обновления EPG для источника EPG.
   *
   * @param epgSourceId - идентификатор источника EPG.
   * @return - признак принудительного прекращения процесса обновления EPG.
   */
  public Boolean isForceBreak(Integer epgSourceId) {
    EpgProcessItem item = runningProcessIndex.get(epgSourceId);
    if (item != null) {
      return item.isForceBreak();
    }
    // An unknown or already removed source reads as not asked to break.
    return false;
  }
}
