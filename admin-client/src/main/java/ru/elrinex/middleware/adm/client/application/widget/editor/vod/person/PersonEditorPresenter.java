/*
 * Runs the person editor: on top of the generic editor it saves the photo from the view's image
 * field and fills the form from an external lookup. The constructor registers itself as the view's
 * UI handler and gives the view the image delegate and the REST base path for the photo field.
 * getImportData masks the view and asks the person resource for import data. When an answer
 * arrives, it merges it into the form only if the form still shows the person it was asked for.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.vod.person;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.View;

import java.util.Objects;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.util.MessageBoxFactory;
import ru.elrinex.middleware.adm.client.data.properties.vod.PersonProperties;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.adm.client.rest.TmdbImportCallback;
import ru.elrinex.middleware.api.admin.resource.ImageResource;
import ru.elrinex.middleware.api.admin.resource.vod.PersonResource;
import ru.elrinex.middleware.model.vod.Person;

/**
 * Edits one Person in a popup: the photo is uploaded through the image resource, and the form can
 * be filled from themoviedb.org by the IMDb id.
 */
public class PersonEditorPresenter extends AbstractEditorPresenter<Person, Integer, PersonResource>
        implements PersonEditorUiHandlers {

    /**
     * Contract for a view that calls back through PersonEditorUiHandlers.
     */
    public interface MyView extends View, HasUiHandlers<PersonEditorUiHandlers> {
    }

    private final PersonEditorView view;
    private final MessageBoxFactory messageBoxFactory;
    private final AdmMessages messages;

    /**
     * setUiHandlers is what lets the view call getImportData on this presenter.
     */
    @Inject
    public PersonEditorPresenter(EventBus eventBus, PersonEditorView view, ResourceDelegate<PersonResource> resourceDelegate,
                                 PersonProperties properties, ResourceDelegate<ImageResource> imageResourceDelegate,
                                 RestParams restParams, MessageBoxFactory messageBoxFactory, AdmMessages messages) {
        super(eventBus, view, Person.class, resourceDelegate, properties);
        this.view = view;
        this.messageBoxFactory = messageBoxFactory;
        this.messages = messages;
        view.setUiHandlers(this);
        view.setImageResourceDelegate(imageResourceDelegate);
        view.setServerHost(restParams.getPath());
    }

    @Override
    public void saveEntity(Person entity) {
        // The photo is read from the view's field on every save, so whatever the field holds,
        // including nothing, replaces the entity's photo.
        entity.setPhoto(view.getPhoto());
        super.saveEntity(entity);
    }

    @Override
    public void getImportData(String imdbId) {
        // The answer goes into the person the form shows now; it is dropped if the form shows
        // another person by then.
        final Integer id = getView().driverFlushEntity().getId();
        // The mask stays until onImportEnd lifts it.
        getView().mask(messages.import_process());
        resourceDelegate.withCallback(new TmdbImportCallback<Person>(messageBoxFactory, messages,
                messages.vodContentEditor_personNotFoundOnTmdb()) {
            @Override
            protected void onImportEnd() {
                getView().unmask();
            }

            @Override
            protected void onImported(Person imported) {
                Person current = getView().driverFlushEntity();
                // Objects.equals also matches two null ids, so an answer for an unsaved person
                // still applies while an unsaved person is shown. Example: asked for id 12, the
                // form now shows 15, so the answer is dropped.
                if (!Objects.equals(id, current.getId())) {
                    return;
                }
                merge(imported, current);
                // Re-editing the merged entity makes the form show the imported values.
                getView().edit(current);
            }
        }).getImportData(imdbId);
    }

    /**
     * What the import found replaces the form's values; what it did not find keeps them.
     */
    private static void merge(Person imported, Person current) {
        // A null from the import never clears a field: if it found only a name, the ids and photo
        // in the form are kept.
        if (imported.getFullname() != null) current.setFullname(imported.getFullname());
        if (imported.getImdbId() != null) current.setImdbId(imported.getImdbId());
        if (imported.getTmdbId() != null) current.setTmdbId(imported.getTmdbId());
        if (imported.getKinopoiskId() != null) current.setKinopoiskId(imported.getKinopoiskId());
        if (imported.getPhoto() != null) current.setPhoto(imported.getPhoto());
    }
}
