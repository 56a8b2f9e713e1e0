/*
 * Edits a person in the shared editor window: a full name, three external identifiers and a photo.
 * The injected photo field is assigned before UiBinder runs, and then the driver is initialized
 * over all bound fields. The import button passes the id typed into imdbId to the UI handlers, so
 * setUiHandlers must be called before the button is used. setImageResourceDelegate and
 * setServerHost pass settings on to the photo field, and getPhoto turns its current value into a
 * model Image.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.person;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.ui.form.image.ImageField;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractImageResource;
import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.vod.Person;

public class PersonEditorView extends AbstractEditorView<Person, Integer>
        implements PersonEditorPresenter.MyView {

    @UiField
    TextField fullname;

    @UiField
    IntegerField kinopoiskId;
    @UiField
    TextField imdbId;
    @UiField
    IntegerField tmdbId;

    protected AdmMessages messages;

    /**
     * Set through setUiHandlers; onImportPersonButton uses it without a null check.
     */
    private PersonEditorUiHandlers uiHandlers;

    @Override
    public void setUiHandlers(PersonEditorUiHandlers uiHandlers) {
        this.uiHandlers = uiHandlers;
    }

    public PersonEditorUiHandlers getUiHandlers() {
        return uiHandlers;
    }


    /**
     * provided = true makes UiBinder use this field's existing value, so the constructor must
     * assign it before createAndBindUi.
     */
    @UiField(provided = true)
    ImageField photo;

    @Inject
    PersonEditorView(Binder binder, EventBus eventBus, Driver driver, ImageField imageField, AdmMessages messages) {
        super(eventBus, driver);
        this.messages = messages;

        photo = imageField;

        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(Person entity) {
        // A null id means an unsaved person and gives the plain new-person heading. Otherwise, for
        // example, id 12 and name X give the person message followed by [12]: X.
        if (entity.getId() == null) {
            return messages.newPerson();
        }

        return messages.person() + '[' + entity.getId() + "]: " + entity.getFullname();
    }

    /**
     * Bound by name to the importPersonButton element of the UI template.
     */
    @UiHandler("importPersonButton")
    void onImportPersonButton(SelectEvent event) {
        String imdbId_ = imdbId.getValue();
        // A null or empty id makes no import call.
        if (imdbId_ != null && !imdbId_.isEmpty()) {
            getUiHandlers().getImportData(imdbId_);
        }
    }

    public void setImageResourceDelegate(ResourceDelegate<? extends AbstractImageResource> imageResourceDelegate) {
        photo.setImageResourceDelegate(imageResourceDelegate);
    }

    public void setServerHost(String serverHost) {
        photo.setServerHost(serverHost);
    }

    public Image getPhoto() {
        // Returns null when the field holds no image; otherwise it wraps the ImageEntity in a new
        // Image.
        ImageEntity imageEntity = photo.getValue();
        if (imageEntity != null) {
            return new Image(imageEntity);
        } else {
            return null;
        }
    }

    interface Binder extends UiBinder<Widget, PersonEditorView> {
    }

    interface Driver extends SimpleBeanEditorDriver<Person, PersonEditorView> {
    }
}
