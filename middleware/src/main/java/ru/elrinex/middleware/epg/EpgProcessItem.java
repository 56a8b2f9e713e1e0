package ru.elrinex.middleware.epg;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ru.elrinex.middleware.api.admin.dto.EpgProcessStatus;

/**
 * Holds the state of an EPG import process: force break flag, progress percentage and status.
 */
class EpgProcessItem {

    // Indicate if importer task is needed to be stopped as soon as possible
    private final AtomicBoolean forceBreak = new AtomicBoolean(false);

    /**
     * The initial value comes from the constructor.
     */
    private final AtomicInteger percentage = new AtomicInteger(0);

    /**
     * Null until a status is first set.
     */
    private EpgProcessStatus status = null;

    public EpgProcessItem(int percentage) {
        this.percentage.set(percentage);
    }

    /**
     * Updates force break flag
     */
    public void setForceBreak(Boolean isForceBreak) {
        // A null argument throws NullPointerException on unboxing.
        forceBreak.set(isForceBreak);
    }

    /**
     * Returns true if process should be interrupted by initiator
     */
    public Boolean isForceBreak() {
        return forceBreak.get();
    }

    /**
     * Getter for the status of progress
     */
    public int getPercentage() {
        return percentage.get();
    }

    /**
     * Setter for the status of progress
     */
    public void setPercentage(int percentage) {
        this.percentage.set(percentage);
    }

    public EpgProcessStatus getStatus() {
        return status;
    }

    public void setStatus(EpgProcessStatus status) {
        this.status = status;
    }
}
