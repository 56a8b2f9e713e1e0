/*
 * Edits one EpgSource in a window and runs its import. The editor driver binds the plain fields to
 * the entity, while the last-load date, the force checkbox, the import buttons and the progress
 * bar stay outside it and are driven by the presenter through the MyView methods. edit() records
 * the shown source's id, and setImportRunning records whether an import is running; together these
 * two decide which import controls are enabled. Button clicks are forwarded to the UiHandlers as
 * onStartImport or onStopImport. The progress methods update the bar for each stage, fill it on
 * completion, relabel it on cancel and clear it on reset.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.epg_source;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.ProgressBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.List;

import ru.elrinex.gxt.client.ui.field.DateTimeField;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorViewWithUiHandlers;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.EpgMergeDepthModeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.EpgSourceTypeComboBox;
import ru.elrinex.middleware.api.admin.dto.EpgProcessStatus;
import ru.elrinex.middleware.model.EpgSource;

/**
 * Editor window for an EpgSource: main fields, import settings, and an import tab with Start
 * import (optionally forced), Stop import and a progress bar. Fields not marked Editor.Ignore are
 * bound by the driver to the source's properties of the same names.
 */
public class EpgSourceEditorView
        extends AbstractEditorViewWithUiHandlers<EpgSource, Integer, EpgSourceEditorUiHandlers>
        implements EpgSourceEditorPresenter.MyView {

    interface Binder extends UiBinder<Widget, EpgSourceEditorView> {
    }

    /**
     * Editor driver over the fields not marked Editor.Ignore; it has to be initialized after
     * binding so that those fields already hold their widgets.
     */
    interface Driver extends SimpleBeanEditorDriver<EpgSource, EpgSourceEditorView> {
    }

    // main
    @UiField
    TextField epgSourceName;

    @UiField
    EpgSourceTypeComboBox epgSourceType;

    @UiField
    TextField epgSourceUrl;

    @UiField
    CheckBox active;

    /**
     * Set by the server after each successful import, so it is only shown: kept out of the driver
     * and filled in edit(), the flushed source keeps the value it was loaded with.
     */
    @Editor.Ignore
    @UiField(provided = true)
    DateTimeField lastLoad;

    // import settings
    @UiField
    IntegerSpinnerField offsetMins;

    /**
     * Injected combo box, assigned in the constructor before binding.
     */
    @UiField(provided = true)
    EpgMergeDepthModeComboBox epgMergeDepthMode;

    // import
    @Editor.Ignore
    @UiField
    CheckBox forceImport;

    /**
     * Enabled only for a saved source with no import running.
     */
    @Editor.Ignore
    @UiField
    TextButton startImportButton;

    /**
     * Enabled only for a saved source while an import is running.
     */
    @Editor.Ignore
    @UiField
    TextButton stopImportButton;

    @Editor.Ignore
    @UiField
    ProgressBar importProgress;

    /**
     * Supplies the window headings and the progress bar labels.
     */
    protected AdmMessages messages;

    /**
     * Id taken in edit(). It stays null until a saved source is shown, and while it is null every
     * import control stays disabled.
     */
    private Integer epgSourceId;
    /**
     * Changed only by setImportRunning. It starts false, so a freshly shown source offers Start
     * import and not Stop import.
     */
    private boolean importRunning;

    /**
     * The order of steps is fixed: provided fields, then binding, then driver initialization, then
     * the read-only flag and the button states, which use the bound widgets.
     */
    @Inject
    EpgSourceEditorView(final Binder binder,
                        final EventBus eventBus,
                        final Driver driver,
                        final AdmMessages messages,
                        final EpgMergeDepthModeComboBox epgMergeDepthModeComboBox,
                        final Provider<DateTimeField> dateTimeFieldProvider) {
        super(eventBus, driver);
        this.messages = messages;
        // Provided fields are used as they stand, so they are assigned before createAndBindUi.
        this.epgMergeDepthMode = epgMergeDepthModeComboBox;
        this.lastLoad = dateTimeFieldProvider.get();

        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);

        // lastLoad is only displayed, so the user cannot change it here.
        lastLoad.setReadOnly(true);
        // Nothing can be imported until a saved source is shown.
        updateImportButtons();
    }

    @Override
    public String getWindowHeading(EpgSource entity) {
        // A null id marks a source not yet saved. Otherwise, for id 3 and name "XMLTV main", the
        // heading is epgSource() followed by "[3]: XMLTV main".
        if (entity.getId() == null) {
            return messages.newEpgSource();
        }
        return messages.epgSource() + "[" + entity.getId() + "]: " + entity.getEpgSourceName();
    }

    /**
     * The base edit runs first. The id and the last-load value are then copied by hand, because
     * both are outside the driver. A new source has a null id, which turns all import controls
     * off.
     */
    @Override
    public void edit(EpgSource entity) {
        super.edit(entity);
        epgSourceId = entity.getId();
        lastLoad.setValue(entity.getLastLoad());
        updateImportButtons();
    }

    /**
     * The list of type names is passed straight to the type combo box.
     */
    @Override
    public void setSupportedTypes(List<String> types) {
        epgSourceType.setTypes(types);
    }

    /**
     * Returns the id from the latest edit(), or null for an unsaved source.
     */
    @Override
    public Integer getEpgSourceId() {
        return epgSourceId;
    }

    /**
     * Records the running state and recomputes the buttons at once, so the controls follow every
     * change the presenter reports.
     */
    @Override
    public void setImportRunning(boolean running) {
        importRunning = running;
        updateImportButtons();
    }

    /**
     * percent runs from 0 to 100, while the bar takes a fraction: 45 becomes 0.45 and the text
     * ends in " 45%". A null status is passed to the message as an empty name.
     */
    @Override
    public void showImportProgress(int percent, EpgProcessStatus status) {
        // The stage label, e.g. "Merging 45%"; a stage without its own label reads "Importing".
        String stage = messages.epgSourceEditor_importProgressBar(status == null ? "" : status.name());
        importProgress.updateProgress(percent / 100.0, stage + " " + percent + "%");
    }

    @Override
    public void showImportCompleted() {
        // A value of 1 fills the bar completely, whatever percent was last shown.
        importProgress.updateProgress(1, messages.epgSourceEditor_importCompletedProgressBar());
    }

    @Override
    public void showImportCanceled() {
        // The bar stays where the import stopped.
        importProgress.updateText(messages.epgSourceEditor_importCanceledProgressBar());
    }

    @Override
    public void resetImportProgress() {
        // Clears both the bar's value and its text, ready for the next import.
        importProgress.reset();
    }

    /**
     * Unsaved gives all three off. Saved and idle gives Start and Force on with Stop off. Saved
     * and running gives only Stop on.
     */
    private void updateImportButtons() {
        boolean saved = epgSourceId != null;
        startImportButton.setEnabled(saved && !importRunning);
        forceImport.setEnabled(saved && !importRunning);
        stopImportButton.setEnabled(saved && importRunning);
    }

    @UiHandler("startImportButton")
    void onStartImportSelect(SelectEvent event) {
        // Boolean.TRUE.equals turns a null checkbox value into false, so the import is forced only
        // when the box is ticked.
        getUiHandlers().onStartImport(Boolean.TRUE.equals(forceImport.getValue()));
    }

    @UiHandler("stopImportButton")
    void onStopImportSelect(SelectEvent event) {
        getUiHandlers().onStopImport();
    }
}
