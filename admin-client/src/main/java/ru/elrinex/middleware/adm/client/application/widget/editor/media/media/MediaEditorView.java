/*
 * Edits a Media record through the GWT editor driver, covering resource id, name, media type,
 * server, purposes, channels, default time-shift depth and a grid of per-stream media types. The
 * constructor wires the grid's row editing before binding the UiBinder template and initializing
 * the driver. The chosen media server drives the stream-types tab: the tab stays disabled until a
 * server is known, and that server's supported media types fill the combo box that edits the
 * grid's type column. When an existing record is edited, the server is locked.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.TabPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;

import ru.elrinex.gxt.client.ui.grid.RowEditingImprovedGrid;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.CasConfigComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.media.MediaPurposeMultiSelectComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.media.MediaServerComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.media.MediaTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.grid.media.MediaStreamTypeGrid;
import ru.elrinex.middleware.model.media.Media;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.model.media.MediaStreamType;

public class MediaEditorView extends AbstractEditorView<Media, Integer> {
    @UiField
    TextField resourceId;
    @UiField
    TextField name;
    @UiField(provided = true)
    MediaTypeComboBox noCasMediaType;
    @UiField(provided = true)
    MediaServerComboBox mediaServer;
    @UiField(provided = true)
    MediaStreamTypeGrid mediaStreamTypes;
    @UiField(provided = true)
    MediaPurposeMultiSelectComboBox purposes;
    @UiField
    IntegerSpinnerField defaultTimeShiftDepth;

    /**
     * This field is excluded from the driver's bean binding. The combo box only serves as the cell
     * editor of the stream-type grid's media type column, and is separate from the bound
     * noCasMediaType field.
     */
    @Editor.Ignore
    MediaTypeComboBox mediaTypeComboBox;
    @Editor.Ignore
    CasConfigComboBox casConfigComboBox;

    @UiField(provided = true)
    ChannelDualListField channels;

    /**
     * setEnableMediaStreamTypesTab looks this up to enable or disable the tab that holds
     * mediaStreamTypeContainer.
     */
    @Editor.Ignore
    @UiField
    TabPanel tabPanel;
    @Editor.Ignore
    @UiField
    BorderLayoutContainer mediaStreamTypeContainer;

    protected AdmMessages messages;

    @Inject
    public MediaEditorView(Driver driver,
                        EventBus eventBus,
                        Binder binder,
                        ChannelDualListField channels,
                        AdmMessages messages,
                        MediaServerComboBox mediaServerComboBox,
                        MediaStreamTypeGrid mediaStreamTypeGrid,
                        MediaTypeComboBox mediaTypeComboBox,
                        MediaTypeComboBox noCasMediaType,
                        CasConfigComboBox casConfigComboBox,
                        MediaPurposeMultiSelectComboBox purposesComboBox) {
        super(eventBus, driver);
        this.messages = messages;
        this.mediaServer = mediaServerComboBox;
        this.mediaStreamTypes = mediaStreamTypeGrid;
        this.mediaTypeComboBox = mediaTypeComboBox;
        this.casConfigComboBox = casConfigComboBox;
        this.purposes = purposesComboBox;
        this.noCasMediaType = noCasMediaType;
        this.channels  = channels;

        // This runs before createAndBindUi, so the provided grid already has its row editors
        // attached when the template places it.
        initStreamTypeGridEditing();

        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);
    }

    private void initStreamTypeGridEditing() {
        // Blank is disallowed, so the row editor treats an empty media type or CAS config as
        // invalid.
        mediaTypeComboBox.setAllowBlank(false);
        casConfigComboBox.setAllowBlank(false);

        RowEditingImprovedGrid<MediaStreamType> mediaStreamTypeRowEditingGrid = new RowEditingImprovedGrid<MediaStreamType>(mediaStreamTypes) {
            @Override
            public MediaStreamType createEntity() {
                // Each new stream-type row gets the Media returned by driverFlushEntity as its
                // parent.
                Media media = driverFlushEntity();

                MediaStreamType mediaStreamType = new MediaStreamType();
                mediaStreamType.setMedia(media);
                return mediaStreamType;
            }
        };

        mediaStreamTypeRowEditingGrid.addEditor(mediaStreamTypes.getMediaTypeColumnConfig(), mediaTypeComboBox);
        mediaStreamTypeRowEditingGrid.addEditor(mediaStreamTypes.getCasConfigColumnConfig(), casConfigComboBox);
    }

    @Override
    public void decorateAddEntryView() {
        super.decorateAddEntryView();
        mediaServer.enable();
        // A new record has no server yet, so the stream-types tab starts disabled until
        // onMediaServerSelect receives one.
        setEnableMediaStreamTypesTab(null);
    }

    @Override
    public void decorateEditEntryView(Media entity) {
        super.decorateEditEntryView(entity);
        // The server cannot be changed on an existing record, and the tab is enabled only if the
        // record already has a server.
        mediaServer.disable();

        setEnableMediaStreamTypesTab(entity.getMediaServer());
    }

    @UiHandler("mediaServer")
    protected void onMediaServerSelect(SelectionEvent<MediaServer> event) {
        setEnableMediaStreamTypesTab(event.getSelectedItem());
    }

    @Override
    public String getWindowHeading(Media entity) {
        // A null id means the record is unsaved. Otherwise the heading combines the stream label,
        // the id in brackets and the resource id.
        if (entity.getId() == null) {
            return messages.newEntity();
        }
        else {
            return messages.media_stream()+"[" + entity.getId() + "]: " + entity.getResourceId();
        }
    }

    private void setEnableMediaStreamTypesTab(MediaServer mediaServer) {
        if (mediaServer != null) {
            tabPanel.getConfig(mediaStreamTypeContainer).setEnabled(true);
            // Clearing first keeps types from a previously selected server from piling up. For
            // example, switching to a server that supports only two types leaves exactly those two
            // as choices.
            mediaTypeComboBox.getStore().clear();
            mediaTypeComboBox.add(new ArrayList(mediaServer.getSupportedMediaTypes()));
        }
        else {
            tabPanel.getConfig(mediaStreamTypeContainer).setEnabled(false);
        }
    }

    public interface Binder extends UiBinder<Widget, MediaEditorView> {}
    public interface Driver extends SimpleBeanEditorDriver<Media, MediaEditorView> {}
}
