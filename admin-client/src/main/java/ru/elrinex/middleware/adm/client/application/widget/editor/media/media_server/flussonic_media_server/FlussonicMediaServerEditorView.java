/*
 * Edits a Flussonic media server: id, name, host, port, default time-shift depth, and a
 * device-compatibility policy flag with a dual list of compatible device types. The GWT editor
 * driver binds all of these through fields named after the entity's properties. The heading puts
 * the literal "Flussonic" in front of the media server label.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.flussonic_media_server;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceTypeDualListField;
import ru.elrinex.middleware.model.media.FlussonicMediaServer;

public class FlussonicMediaServerEditorView extends AbstractEditorView<FlussonicMediaServer, Integer> {
    /**
     * The id is bound by the driver like any other property, so it appears in the form alongside
     * the other fields.
     */
    @UiField
    IntegerField id;
    @UiField
    TextField name;
    @UiField
    CheckBox deviceCompatibilityRestrictedPolicy;
    /**
     * The injected dual list is assigned in the constructor before createAndBindUi, which then
     * uses it rather than creating its own.
     */
    @UiField(provided = true)
    DeviceTypeDualListField compatibilityDeviceTypeList;
    @UiField
    TextField hostName;
    @UiField
    IntegerField port;
    @UiField
    IntegerSpinnerField defaultTimeShiftDepth;

    protected AdmMessages messages;

    @Inject
    public FlussonicMediaServerEditorView(Driver driver, EventBus eventBus, Binder binder, AdmMessages messages,
                                          DeviceTypeDualListField compatibilityDeviceTypeList) {
        super(eventBus, driver);
        this.messages = messages;
        this.compatibilityDeviceTypeList = compatibilityDeviceTypeList;

        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(FlussonicMediaServer entity) {
        if (entity.getId() == null) {
            // New servers, those with a null id, show "Flussonic " plus the new-server message.
            // Saved ones also add the id and name, for example "[12]: Main".
            return "Flussonic " + messages.new_media_server();
        }
        else {
            return "Flussonic " + messages.media_mediaServer() +"[" + entity.getId() + "]: " + entity.getName();
        }
    }

    interface Binder extends UiBinder<Widget, FlussonicMediaServerEditorView> { }
    interface Driver extends SimpleBeanEditorDriver<FlussonicMediaServer, FlussonicMediaServerEditorView> { }
}
