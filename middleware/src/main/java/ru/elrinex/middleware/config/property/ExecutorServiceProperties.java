/*
 * Supplies thread-pool sizing read from thread.* properties. The values are grouped into general,
 * EPG import, EPG image and VNC pools, each with a core size, a max size and a timeout, plus
 * single sizes for a web socket pool and a general task pool. The public constants give thread
 * name prefixes; the task-scheduler and heartbeat-scheduler prefixes have no sizing fields in this
 * class. No placeholder has a default, so every one must be defined before the bean can be
 * created, and setters can replace a value after injection.
 */
package ru.elrinex.middleware.config.property;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties
public class ExecutorServiceProperties {

    /**
     * These are per-instance final fields rather than static ones, so reading one needs a bean
     * instance; their values are fixed and have no setters.
     */
    public final String APP_THREAD_PREFIX = "app-";
    public final String TASK_SCHEDULER_THREAD_PREFIX = "task-scheduler-";
    public final String HEARTBEAT_SCHEDULER_THREAD_PREFIX = "heartbeat-scheduler-";
    public final String EPG_IMPORT_THREAD_PREFIX = "epg-import-";
    public final String EPG_IMAGE_UPLOAD_THREAD_PREFIX = "epg-image-upload-";
    public final String VNC_THREAD_PREFIX = "vnc-";

    /**
     * The three general values form one group; nothing here compares core with max or rejects zero
     * or negative numbers, so the values reach callers as read.
     */
    @Value("${thread.general.core-pool}")
    private int applicationCorePoolSize;
    @Value("${thread.general.max-pool}")
    private int applicationMaxPoolSize;
    @Value("${thread.general.timeout}")
    private int applicationThreadTimeout;

    /**
     * The EPG import group mirrors the general group, with its own core, max and timeout keys
     * under thread.epg.
     */
    @Value("${thread.epg.core-pool}")
    private int epgImportCorePoolSize;
    @Value("${thread.epg.max-pool}")
    private int epgImportMaxPoolSize;
    @Value("${thread.epg.timeout}")
    private int epgImportThreadTimeout;

    /**
     * The VNC group follows the same core, max and timeout pattern under thread.vnc.
     */
    @Value("${thread.vnc.core-pool}")
    private int vncCorePoolSize;
    @Value("${thread.vnc.max-pool}")
    private int vncMaxPoolSize;
    @Value("${thread.vnc.timeout}")
    private int vncThreadTimeout;

    /**
     * The image keys nest under thread.epg.image, so they stay separate from the import keys above
     * even though both start with thread.epg.
     */
    @Value("${thread.epg.image.core-pool}")
    private int epgImageCorePoolSize;
    @Value("${thread.epg.image.max-pool}")
    private int epgImageMaxPoolSize;
    @Value("${thread.epg.image.timeout}")
    private int epgImageThreadTimeout;

    /**
     * The two single-size pools below have one key each and no core/max split.
     */
    @Value("${thread.web.socket.pool.size}")
    private int webSocketPoolSize;

    @Value("${thread.general.task.pool.size}")
    private int generalTaskPoolSize;

    /**
     * The getters return the injected values as they are, and a setter call changes only this
     * object's field.
     */
    public int getApplicationCorePoolSize() {
        return applicationCorePoolSize;
    }

    public void setApplicationCorePoolSize(int applicationCorePoolSize) {
        this.applicationCorePoolSize = applicationCorePoolSize;
    }

    public int getApplicationMaxPoolSize() {
        return applicationMaxPoolSize;
    }

    public void setApplicationMaxPoolSize(int applicationMaxPoolSize) {
        this.applicationMaxPoolSize = applicationMaxPoolSize;
    }

    public int getApplicationThreadTimeout() {
        return applicationThreadTimeout;
    }

    public void setApplicationThreadTimeout(int applicationThreadTimeout) {
        this.applicationThreadTimeout = applicationThreadTimeout;
    }

    public int getEpgImportCorePoolSize() {
        return epgImportCorePoolSize;
    }

    public void setEpgImportCorePoolSize(int epgImportCorePoolSize) {
        this.epgImportCorePoolSize = epgImportCorePoolSize;
    }

    public int getEpgImportMaxPoolSize() {
        return epgImportMaxPoolSize;
    }

    public void setEpgImportMaxPoolSize(int epgImportMaxPoolSize) {
        this.epgImportMaxPoolSize = epgImportMaxPoolSize;
    }

    public int getEpgImportThreadTimeout() {
        return epgImportThreadTimeout;
    }

    public void setEpgImportThreadTimeout(int epgImportThreadTimeout) {
        this.epgImportThreadTimeout = epgImportThreadTimeout;
    }

    public int getWebSocketPoolSize() {
        return webSocketPoolSize;
    }

    public void setWebSocketPoolSize(int webSocketPoolSize) {
        this.webSocketPoolSize = webSocketPoolSize;
    }

    public int getGeneralTaskPoolSize() {
        return generalTaskPoolSize;
    }

    public void setGeneralTaskPoolSize(int generalTaskPoolSize) {
        this.generalTaskPoolSize = generalTaskPoolSize;
    }

    public int getVncCorePoolSize() {
        return vncCorePoolSize;
    }

    public void setVncCorePoolSize(int vncCorePoolSize) {
        this.vncCorePoolSize = vncCorePoolSize;
    }

    public int getVncMaxPoolSize() {
        return vncMaxPoolSize;
    }

    public void setVncMaxPoolSize(int vncMaxPoolSize) {
        this.vncMaxPoolSize = vncMaxPoolSize;
    }

    public int getVncThreadTimeout() {
        return vncThreadTimeout;
    }

    public void setVncThreadTimeout(int vncThreadTimeout) {
        this.vncThreadTimeout = vncThreadTimeout;
    }

    public int getEpgImageCorePoolSize() {
        return epgImageCorePoolSize;
    }

    public void setEpgImageCorePoolSize(int epgImageCorePoolSize) {
        this.epgImageCorePoolSize = epgImageCorePoolSize;
    }

    public int getEpgImageMaxPoolSize() {
        return epgImageMaxPoolSize;
    }

    public void setEpgImageMaxPoolSize(int epgImageMaxPoolSize) {
        this.epgImageMaxPoolSize = epgImageMaxPoolSize;
    }

    public int getEpgImageThreadTimeout() {
        return epgImageThreadTimeout;
    }

    public void setEpgImageThreadTimeout(int epgImageThreadTimeout) {
        this.epgImageThreadTimeout = epgImageThreadTimeout;
    }
}
