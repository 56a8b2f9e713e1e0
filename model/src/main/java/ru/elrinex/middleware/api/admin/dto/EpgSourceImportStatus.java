/*
 * Status of the EPG update of one source, as the admin UI shows it. The short constructor leaves
 * the stage null, for a source that isn't updating. The no-argument constructor and setters serve
 * deserialization.
 */
package ru.elrinex.middleware.api.admin.dto;

/**
 * Progress (0-100) of the EPG update of one source; status is null when not running.
 */
public class EpgSourceImportStatus {
    private Integer epgSourceId;
    /**
     * False for a source that isn't updating, together with a null status.
     */
    private boolean running;
    /**
     * A whole percent from 0 to 100; a primitive, so it starts at 0.
     */
    private int percent;
    private EpgProcessStatus status;

    public EpgSourceImportStatus() {
    }

    /**
     * For example (5, false, 0) describes source 5 as idle, delegating with a null stage.
     */
    public EpgSourceImportStatus(Integer epgSourceId, boolean running, int percent) {
        this(epgSourceId, running, percent, null);
    }

    public EpgSourceImportStatus(Integer epgSourceId, boolean running, int percent, EpgProcessStatus status) {
        this.epgSourceId = epgSourceId;
        this.running = running;
        this.percent = percent;
        this.status = status;
    }

    public Integer getEpgSourceId() {
        return epgSourceId;
    }

    public void setEpgSourceId(Integer epgSourceId) {
        this.epgSourceId = epgSourceId;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public EpgProcessStatus getStatus() {
        return status;
    }

    public void setStatus(EpgProcessStatus status) {
        this.status = status;
    }
}
