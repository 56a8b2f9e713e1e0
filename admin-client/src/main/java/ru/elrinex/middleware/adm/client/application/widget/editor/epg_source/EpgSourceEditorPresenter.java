/*
 * Edits one EPG source and runs its import controls. Status requests form a chain: continuePolling
 * schedules one request on a single reused Timer, and each answer in onImportStatus either
 * schedules the next request or ends the chain, so at most one is pending. Shared fields track the
 * phase: awaitingStart until the server first reports the import, importSeenRunning once it has,
 * and stopRequested after Stop, with waitedPolls and lastPercent counting answers during those
 * waits. finishImport and the nothing-runs branch reset them, hiding or unbinding cancels the
 * timer, and isOpen keeps late answers from restarting the chain.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.epg_source;

import com.google.gwt.user.client.Timer;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.View;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.EpgSourceProperties;
import ru.elrinex.middleware.api.admin.dto.EpgProcessStatus;
import ru.elrinex.middleware.api.admin.dto.EpgSourceImportStatus;
import ru.elrinex.middleware.api.admin.resource.EpgSourceResource;
import ru.elrinex.middleware.model.EpgSource;

/**
 * Edits one EpgSource in a popup. Besides saving, it starts and stops the source's import and
 * shows its progress, asking the server for the source's import status about once a second while
 * an import runs.
 */
public class EpgSourceEditorPresenter extends AbstractEditorPresenter<EpgSource, Integer, EpgSourceResource>
        implements EpgSourceEditorUiHandlers {

    /**
     * Contract the EPG source view implements; the presenter drives the import buttons and
     * progress display only through these calls.
     */
    public interface MyView extends View, HasUiHandlers<EpgSourceEditorUiHandlers> {
        /**
         * Choices of the type field.
         */
        void setSupportedTypes(List<String> types);

        /**
         * Id of the source the window shows; null while it is not saved yet.
         */
        Integer getEpgSourceId();

        /**
         * While running, only Stop import is enabled; otherwise only Start import (and force), and
         * none of them for a source not saved yet.
         */
        void setImportRunning(boolean running);

        /**
         * Fed from every running answer below 100.
         */
        void showImportProgress(int percent, EpgProcessStatus status);

        void showImportCompleted();

        void showImportCanceled();

        /**
         * Cleared when a new start is asked for, before any answer arrives.
         */
        void resetImportProgress();
    }

    /**
     * Pause between two status requests. The next request is scheduled when an answer arrives, so
     * a slow server never has several of them waiting.
     */
    static final int STATUS_POLL_INTERVAL_MS = 1000;
    /**
     * Right after a start the server may not report the import yet. After this many answers
     * without it the start is taken as ignored (the server skips an inactive source).
     */
    static final int START_WAIT_POLLS = 10;
    /**
     * After a stop request an import can be left reporting its last progress for good. After this
     * many answers in a row with the same percent, it is shown as canceled and no longer polled.
     */
    static final int STOP_WAIT_POLLS = 5;

    private static final Logger logger = Logger.getLogger(EpgSourceEditorPresenter.class.getName());

    private final MyView view;

    /**
     * Created on first use by continuePolling and dropped by stopStatusPolling, so it is non-null
     * only while a chain is active.
     */
    private Timer statusTimer;
    /**
     * Read by the timer when it fires, so a later continuePolling call for another id redirects
     * the pending request.
     */
    private Integer polledSourceId;
    /**
     * True from awaitImport until the first running answer or the end of the start wait.
     */
    private boolean awaitingStart;
    /**
     * Set by the first running answer below 100; a later answer that is not running is then read
     * as the end of that import.
     */
    private boolean importSeenRunning;
    /**
     * Set by onStopImport. It turns on the stuck-percent count and makes finishImport report
     * canceled instead of completed.
     */
    private boolean stopRequested;
    /**
     * Counts answers with no running import while a start is awaited, and answers with an
     * unchanged percent after a stop; each use starts it from 0.
     */
    private int waitedPolls;
    /**
     * -1 matches no real percent, so the first answer after a stop sets waitedPolls to 0.
     */
    private int lastPercent = -1;
    /**
     * Carries the new-and-active decision from saveEntity to postSaveEntity, where the saved id is
     * first known.
     */
    private boolean importOnFirstSave;

    @Inject
    public EpgSourceEditorPresenter(EventBus eventBus, EpgSourceEditorView view,
                                    ResourceDelegate<EpgSourceResource> resourceDelegate,
                                    EpgSourceProperties properties) {
        super(eventBus, view, EpgSource.class, resourceDelegate, properties);
        this.view = view;
        this.view.setUiHandlers(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Types are asked for once per bind, not on every edit.
        loadSupportedTypes();
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Hiding ends the chain, and isOpen then keeps an answer still in flight from scheduling
        // more.
        stopStatusPolling();
    }

    @Override
    protected void onUnbind() {
        // A closed editor must not keep polling.
        stopStatusPolling();
        super.onUnbind();
    }

    @Override
    public void edit(EpgSource entity) {
        super.edit(entity);
        // Shows an import that is already running, e.g. a scheduled one or one started earlier.
        if (entity.getId() != null) {
            requestImportStatus(entity.getId());
        }
    }

    @Override
    public void saveEntity(EpgSource entity) {
        // The server imports a source at once when it is created active.
        importOnFirstSave = entity.getId() == null && entity.isActive();
        super.saveEntity(entity);
    }

    @Override
    public void postSaveEntity(EpgSource result) {
        super.postSaveEntity(result);
        // Cleared before waiting so a later save of the same source starts no second wait. A
        // result without an id leaves the flag set until the next saveEntity overwrites it.
        if (importOnFirstSave && result.getId() != null) {
            importOnFirstSave = false;
            awaitImport(result.getId());
        }
    }

    @Override
    public void onStartImport(boolean force) {
        // The id comes from the view; a source not saved yet has none and cannot be imported.
        final Integer id = view.getEpgSourceId();
        if (id == null) {
            return;
        }
        // Locks the buttons at once so the import cannot be started twice.
        view.setImportRunning(true);
        view.resetImportProgress();
        resourceDelegate.withCallback(new RestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The wait begins only once the server accepts the start, so a failed start never
                // polls.
                awaitImport(id);
            }

            @Override
            public void onFailure(Throwable caught) {
                logger.log(Level.INFO, "EPG import start failure: " + caught);
                // Unlocks the buttons locked above, since no import will run.
                view.setImportRunning(false);
            }
        }).startImport(id, force);
    }

    @Override
    public void onStopImport() {
        final Integer id = view.getEpgSourceId();
        if (id == null) {
            return;
        }
        // Set before the request is sent, so answers from the chain that is already running count
        // toward STOP_WAIT_POLLS. waitedPolls 0 and lastPercent -1 start that count afresh.
        stopRequested = true;
        waitedPolls = 0;
        lastPercent = -1;
        resourceDelegate.withCallback(new RestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Polls on until the import is seen ending.
                continuePolling(id);
            }

            @Override
            public void onFailure(Throwable caught) {
                logger.log(Level.INFO, "EPG import stop failure: " + caught);
                // The import goes on, so its answers are read as a normal run again and end as
                // completed.
                stopRequested = false;
            }
        }).stopImport(id);
    }

    private void loadSupportedTypes() {
        resourceDelegate.withCallback(new RestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                view.setSupportedTypes(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                logger.log(Level.INFO, "EPG source types failure: " + caught);
            }
        }).getAllSupportedTypes();
    }

    /**
     * Waits for an import just asked for (by Start import or by saving a new active source).
     */
    private void awaitImport(Integer id) {
        // Clears importSeenRunning and stopRequested left over from an earlier import so that this
        // one is judged on its own.
        awaitingStart = true;
        importSeenRunning = false;
        stopRequested = false;
        waitedPolls = 0;
        // Repeats the lock for the save-triggered start, where onStartImport never ran.
        view.setImportRunning(true);
        continuePolling(id);
    }

    /**
     * Sends one status request whose answer decides whether polling goes on. edit also calls it
     * directly, so a chain can start with awaitingStart false.
     */
    private void requestImportStatus(final Integer id) {
        resourceDelegate.withCallback(new RestCallback<EpgSourceImportStatus>() {
            @Override
            public void onSuccess(EpgSourceImportStatus result) {
                // An answer may arrive after the window was closed.
                if (isOpen()) {
                    onImportStatus(id, result);
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                logger.log(Level.INFO, "EPG import status failure: " + caught);
                // A failed request ends the chain and unlocks the buttons rather than retrying.
                if (isOpen()) {
                    stopStatusPolling();
                    awaitingStart = false;
                    stopRequested = false;
                    view.setImportRunning(false);
                }
            }
        }).getSourceStatus(id);
    }

    /**
     * The server reports a running import with its percent and stage, reports 100 % once at the
     * end (a stopped import ends the same way), and afterwards reads as not running.
     */
    private void onImportStatus(Integer id, EpgSourceImportStatus status) {
        // A null status counts as not running.
        boolean running = status != null && status.isRunning();
        // Below 100 the import is still in progress. At exactly 100 it falls to the next branch
        // and ends.
        if (running && status.getPercent() < 100) {
            awaitingStart = false;
            importSeenRunning = true;
            view.setImportRunning(true);
            view.showImportProgress(status.getPercent(), status.getStatus());
            if (stopRequested) {
                // Example after a stop: six answers at 40 % set waitedPolls to 0 (lastPercent was
                // -1), then 1, 2, 3, 4 and 5. The sixth answer reaches STOP_WAIT_POLLS and the
                // import is shown as canceled. Any change of percent sets the count back to 0.
                waitedPolls = status.getPercent() == lastPercent ? waitedPolls + 1 : 0;
                lastPercent = status.getPercent();
            }
            if (stopRequested && waitedPolls >= STOP_WAIT_POLLS) {
                finishImport();
            } else {
                continuePolling(id);
            }
        } else if (running || importSeenRunning) {
            finishImport();
        } else if (awaitingStart && ++waitedPolls < START_WAIT_POLLS) {
            continuePolling(id);
        } else {
            // Nothing runs: there was no import, or the server did not start one.
            stopStatusPolling();
            awaitingStart = false;
            stopRequested = false;
            waitedPolls = 0;
            view.setImportRunning(false);
        }
    }

    /**
     * Ends the chain and resets every phase field so the next start or edit begins clean.
     * stopRequested is read before it is cleared.
     */
    private void finishImport() {
        stopStatusPolling();
        view.setImportRunning(false);
        if (stopRequested) {
            view.showImportCanceled();
        } else {
            view.showImportCompleted();
        }
        awaitingStart = false;
        importSeenRunning = false;
        stopRequested = false;
        waitedPolls = 0;
        lastPercent = -1;
    }

    /**
     * Asks for the status again after STATUS_POLL_INTERVAL_MS; a request already waiting is
     * replaced, not doubled.
     */
    private void continuePolling(Integer id) {
        // Once the window is hidden or unbound nothing is scheduled, which ends the chain.
        if (!isOpen()) {
            return;
        }
        polledSourceId = id;
        // One timer serves the whole chain. Its run reads polledSourceId when it fires rather than
        // capturing an id.
        if (statusTimer == null) {
            statusTimer = new Timer() {
                @Override
                public void run() {
                    requestImportStatus(polledSourceId);
                }
            };
        }
        statusTimer.schedule(STATUS_POLL_INTERVAL_MS);
    }

    /**
     * Shown and not yet unbound. Save and close hides the window before the save answers, so what
     * follows that answer must not start polling.
     */
    private boolean isOpen() {
        return isBound() && isVisible();
    }

    private void stopStatusPolling() {
        if (statusTimer != null) {
            // Cancel stops a run that is still pending. A request already sent still gets its
            // answer, and that callback checks isOpen.
            statusTimer.cancel();
            // Nulling it makes the next continuePolling call build a fresh timer.
            statusTimer = null;
        }
    }
}
