/*
 * Lists media servers and opens each in the editor presenter of its concrete subclass. The
 * constructor fills the view's kind menu from KINDS, and choosing an item calls addEntity with a
 * fresh instance. addEntity and editEntity store the entity in openingEntity before delegating,
 * and createEditorPresenter later reads that field through editorProviderFor. That shared field is
 * why the assignment must come first in each override.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid.media;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import ru.elrinex.gxt.client.resources.icon.IconResources;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.grid.media.MediaServerGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.MediaServerEditorPresenter;
import ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.flussonic_media_server.FlussonicMediaServerEditorPresenter;
import ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.http_media_server.HttpMediaServerEditorPresenter;
import ru.elrinex.middleware.adm.client.application.widget.editor.media.media_server.multicast_media_server.MulticastMediaServerEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.media.MediaServerProperties;
import ru.elrinex.middleware.api.admin.resource.media.MediaServerResource;
import ru.elrinex.middleware.model.media.FlussonicMediaServer;
import ru.elrinex.middleware.model.media.HttpMediaServer;
import ru.elrinex.middleware.model.media.MediaServer;
import ru.elrinex.middleware.model.media.MulticastMediaServer;

/**
 * Media servers of all kinds. MediaServer is abstract, so the plain Add button is replaced by an
 * Add menu with one item per kind, and every server, new or double-clicked, opens in the editor of
 * its own kind.
 */
public class MediaServerGridPresenter
        extends AbstractGridPresenter<MediaServer, Integer, MediaServerResource, MediaServerEditorPresenter> {

    /**
     * Created with an empty kindMenu; the presenter's constructor fills it, so the view depends on
     * the presenter running after it.
     */
    static class View extends AbstractGridView<MediaServer, Integer, MediaServerGrid> {

        /**
         * Package-private so the presenter can add one MenuItem per KINDS entry to it.
         */
        final Menu kindMenu = new Menu();

        @Inject
        public View(MediaServerGrid grid, AdmMessages messages, IconResources iconResources) {
            super(grid);
            // A new server is chosen by kind from the menu; the plain Add has no kind to create.
            addButton.hide();
            TextButton addKindButton = new TextButton(messages.add(), iconResources.add());
            addKindButton.setMenu(kindMenu);
            // Inserted at index 0, so the new drop-down button is the first item in the top
            // toolbar.
            topToolBar.insert(addKindButton, 0);
        }
    }

    /**
     * Constructors of the concrete kinds, in menu order; each call yields a new instance, so every
     * Add starts from an unsaved server. A kind added here also needs a branch in
     * editorProviderFor, or its editor falls back to the base editorProvider.
     */
    private static final List<Supplier<MediaServer>> KINDS = Arrays.asList(FlussonicMediaServer::new,
            HttpMediaServer::new, MulticastMediaServer::new);

    /**
     * Providers are queried on every open via get(), so which presenter instance comes back
     * depends on each editor's binding scope.
     */
    private final Provider<FlussonicMediaServerEditorPresenter> flussonicEditorProvider;
    private final Provider<HttpMediaServerEditorPresenter> httpEditorProvider;
    private final Provider<MulticastMediaServerEditorPresenter> multicastEditorProvider;

    /**
     * The server being added or edited; createEditorPresenter picks the editor by its class.
     */
    private MediaServer openingEntity;

    @Inject
    public MediaServerGridPresenter(EventBus eventBus, View view, ResourceDelegate<MediaServerResource> resourceDelegate,
                                    MediaServerProperties properties, AdmMessages messages,
                                    Provider<FlussonicMediaServerEditorPresenter> flussonicEditorProvider,
                                    Provider<HttpMediaServerEditorPresenter> httpEditorProvider,
                                    Provider<MulticastMediaServerEditorPresenter> multicastEditorProvider) {
        super(eventBus, view, MediaServer.class, resourceDelegate, properties);
        this.flussonicEditorProvider = flussonicEditorProvider;
        this.httpEditorProvider = httpEditorProvider;
        this.multicastEditorProvider = multicastEditorProvider;
        // The supplier is called once here only to read the runtime class name for the label; the
        // handler calls it again, so each selection gets its own new server.
        for (Supplier<MediaServer> kind : KINDS) {
            // e.g. "HTTP Media server"
            MenuItem item = new MenuItem(messages.media_mediaServerTypeOfClassName(kind.get().getClass().getName()));
            // Captures the supplier rather than an instance; two selections of the same item never
            // share an object.
            item.addSelectionHandler(event -> addEntity(kind.get()));
            view.kindMenu.add(item);
        }
    }

    @Override
    public MediaServerEditorPresenter addEntity(MediaServer entity, boolean addToPopupSlot) {
        // If this line came after the super call, the editor would be picked for the previous
        // entity, or, when none was opened yet, for null, which yields the base editorProvider.
        openingEntity = entity;
        return super.addEntity(entity, addToPopupSlot);
    }

    @Override
    public MediaServerEditorPresenter editEntity(MediaServer entity, boolean addToPopupSlot) {
        openingEntity = entity;
        return super.editEntity(entity, addToPopupSlot);
    }

    /**
     * Same as the base, but with the editor of the opening server's kind.
     */
    @Override
    protected MediaServerEditorPresenter createEditorPresenter(boolean addToPopupSlot) {
        // Works for a null openingEntity too: every instanceof test fails and the base
        // editorProvider is used.
        MediaServerEditorPresenter presenter = editorProviderFor(openingEntity).get();
        decorateEditorPresenter(presenter);
        if (addToPopupSlot) addToPopupSlot(presenter);
        return presenter;
    }

    /**
     * The first matching branch wins; instanceof also accepts subclasses, so a subclass of one of
     * these kinds gets its parent's editor.
     */
    private Provider<? extends MediaServerEditorPresenter> editorProviderFor(MediaServer entity) {
        if (entity instanceof FlussonicMediaServer) {
            return flussonicEditorProvider;
        }
        if (entity instanceof HttpMediaServer) {
            return httpEditorProvider;
        }
        if (entity instanceof MulticastMediaServer) {
            return multicastEditorProvider;
        }
        // A kind not known here: the fieldless editor of the abstract server.
        return editorProvider;
    }
}
