/*
 * Shows one VNC session history record in the shared editor window, with the inherited save
 * buttons swapped for a single close-session button. The constructor builds the UI from the binder
 * and hands the bound fields to the GWT editor driver. It then rebuilds the window's button bar.
 * onAttach adds date-time formatting to the start and stop fields. edit lets the driver fill the
 * bound fields, then fills the two ignored text fields by hand and hides the close button for
 * sessions that are not open. This class attaches no click handler to the close button; it is only
 * exposed through getCloseSession.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vnc_session_history;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.DateTimePropertyEditor;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.LongField;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.VncSessionHistory;

public class VncSessionHistoryEditorView extends AbstractEditorView<VncSessionHistory, Integer> {

    /**
     * Kept out of driver binding; edit fills this field from the entity's device and the next one
     * from its admin.
     */
    @Editor.Ignore
    @UiField
    TextField deviceUniqueId;
    @Editor.Ignore
    @UiField
    TextField adminFullname;

    @UiField
    DateField start;
    @UiField
    DateField stop;

    @UiField
    LongField bytesFromDevice;
    @UiField
    LongField bytesToDevice;

    @UiField
    IntegerField port;

    @UiField
    CheckBox opened;

    /**
     * Not declared in the UI template; the constructor takes it from the injected provider, and it
     * is kept out of driver binding.
     */
    @Editor.Ignore
    protected TextButton closeSession;

    protected AdmMessages messages;

    @Inject
    VncSessionHistoryEditorView(final Binder binder, EventBus eventBus,
            Driver driver,
            Provider<TextButton> textButtonProvider,
            AdmMessages messages) {
        super(eventBus, driver);
        this.messages = messages;
        // createAndBindUi must run first because it fills the @UiField fields that
        // driver.initialize then registers as sub-editors.
        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);

        closeSession = textButtonProvider.get();

        // Both save buttons leave the window, and closeSession is added in their place. It is put
        // into componentsToDisableDuringMask like the other window components.
        window.getButtonBar().remove(saveAndCloseButton);
        window.getButtonBar().remove(saveButton);

        window.addButton(closeSession);
        componentsToDisableDuringMask.add(closeSession);

        closeSession.setText(messages.closeSession());
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        // The pattern comes from the localized messages, and both fields get a fresh property
        // editor on every attach.
        start.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat
                .getFormat(messages.dateTime_dateTimeFormat())));
        stop.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat
                .getFormat(messages.dateTime_dateTimeFormat())));
    }

    @Override
    public void edit(VncSessionHistory entity) {
        super.edit(entity);

        // Sessions that are not open get no close button.
        if (!entity.isOpened()) {
            closeSession.hide();
        }

        // These fields are ignored by the driver, so they are copied by hand, and the entity must
        // have a non-null device and admin here.
        deviceUniqueId.setValue(entity.getDevice().getUniqueId());
        adminFullname.setValue(entity.getAdmin().getAdminFullname());
    }

    @Override
    public String getWindowHeading(VncSessionHistory entity) {
        // There is no new-entity branch here: for example, id 7 and device id abc give the
        // uniqueId message followed by [7]: abc.
        return messages.uniqueId() + "[" + entity.getId() + "]: " + entity.getDevice().getUniqueId();
    }

    @Editor.Ignore
    public TextButton getCloseSession() {
        return closeSession;
    }

    public Integer getVncSessionHistoryId() {
        // Takes the id from the entity returned by the inherited driverFlushEntity.
        return driverFlushEntity().getId();
    }

    interface Binder extends UiBinder<Widget, VncSessionHistoryEditorView> {
    }

    interface Driver extends SimpleBeanEditorDriver<VncSessionHistory, VncSessionHistoryEditorView> {
    }
}
