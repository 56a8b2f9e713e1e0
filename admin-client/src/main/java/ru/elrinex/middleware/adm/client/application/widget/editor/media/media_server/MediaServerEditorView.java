/*
 * Edits a generic MediaServer. The constructor binds the UiBinder template and then initializes
 * the editor driver on this view, and the window heading is built from the server's id and name.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.media.MediaServer;

public class MediaServerEditorView extends AbstractEditorView<MediaServer, Integer> {
    protected AdmMessages messages;

    @Inject
    public MediaServerEditorView(Driver driver,
                        EventBus eventBus,
                        Binder binder,
                        AdmMessages messages
    ) {
        super(eventBus, driver);
        this.messages  = messages;

        initWidget(binder.createAndBindUi(this));
        // Initialization follows createAndBindUi because the driver needs the view's widgets to be
        // bound first.
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(MediaServer entity) {
        // Unsaved servers, those with a null id, get the generic new-entity heading. Otherwise,
        // for example, id 3 and name Edge give the server label plus "[3]: Edge".
        if (entity.getId() == null) {
            return messages.newEntity();
        }
        else {
            return messages.media_mediaServer() +"[" + entity.getId() + "]: " + entity.getName();
        }
    }

    interface Binder extends UiBinder<Widget, MediaServerEditorView> { }
    public interface Driver extends SimpleBeanEditorDriver<MediaServer, MediaServerEditorView> { }
}
