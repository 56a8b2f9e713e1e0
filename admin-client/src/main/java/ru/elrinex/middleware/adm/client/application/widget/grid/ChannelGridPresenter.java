/*
 * Grid presenter for channels, with two additions to the base grid. The nested View saves a
 * drag-reordered list through the channel resource and carries an apply-configuration button.
 * onBind wires that button to applyConfig and, after every loader load, calls checkConfigChanged
 * to set the button's enabled state. The button thus follows the server's answer after each load
 * and after each successful apply.
 */
package ru.elrinex.middleware.adm.client.application.widget.grid;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.UiHandlers;
import com.sencha.gxt.widget.core.client.button.TextButton;

import java.util.List;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridViewWithUiHandlers;
import ru.elrinex.gxt.client.widget.grid.HasDragAndDropUIHandlers;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.grid.ChannelGrid;
import ru.elrinex.middleware.adm.client.application.widget.editor.channel.ChannelEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ChannelProperties;
import ru.elrinex.middleware.api.admin.resource.ChannelResource;
import ru.elrinex.middleware.model.Channel;

/**
 * Channel grid of the channels screen. Channels are ordered by dragging (their display numbers,
 * POST /channel/all/ordered), and "Apply configuration" is enabled while the channel configuration
 * has changes the devices have not got yet.
 */
public class ChannelGridPresenter extends AbstractGridPresenter<Channel, Integer, ChannelResource, ChannelEditorPresenter> {

    /**
     * A grid view with UI handlers and drag-and-drop support. Its base is given the display-number
     * property, and saveOrderedList below is how a new order reaches the server.
     */
    static class View extends AbstractGridViewWithUiHandlers<Channel, Integer, ChannelGrid, UiHandlers>
            implements HasDragAndDropUIHandlers<Channel> {

        /**
         * The view's own channel delegate, separate from the presenter's; it is used only to save
         * the order.
         */
        private final ResourceDelegate<ChannelResource> resourceDelegate;
        /**
         * Package-private so the enclosing presenter can attach its handlers and switch the button
         * on and off.
         */
        final TextButton applyConfigButton;

        @Inject
        public View(ChannelGrid grid, ChannelProperties properties, ResourceDelegate<ChannelResource> resourceDelegate,
                    AdmMessages messages) {
            super(grid, properties.displayNumber());
            this.resourceDelegate = resourceDelegate;
            applyConfigButton = new TextButton(messages.channelEditor_applyConfiguration());
            // Starts disabled; only a true answer from checkConfigChanged after a load enables it.
            applyConfigButton.disable();
            // Index 2 places the button third among the toolbar's items.
            topToolBar.insert(applyConfigButton, 2);
        }

        @Override
        protected void saveOrderedList(AsyncCallback callback, List<Channel> entitiesList) {
            // Sends the whole ordered list in one request, and the callback supplied by the base
            // view gets the result.
            resourceDelegate.withCallback(callback).saveOrderedList(entitiesList);
        }
    }

    private final View view;

    @Inject
    public ChannelGridPresenter(EventBus eventBus, View view, ResourceDelegate<ChannelResource> resourceDelegate,
                                ChannelProperties properties) {
        super(eventBus, view, Channel.class, resourceDelegate, properties);
        this.view = view;
    }

    @Override
    protected void onBind() {
        super.onBind();
        registerHandler(view.applyConfigButton.addSelectHandler(event -> resourceDelegate.withCallback(new RestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // A successful apply leaves nothing to apply, so the button stays off until a
                // later load reports changes again.
                view.applyConfigButton.disable();
            }

            // On failure the button stays enabled, so the apply can be tried again.
            @Override
            public void onFailure(Throwable caught) {
            }
        }).applyConfig()));
        // Each load also asks whether the configuration has changed since it was last applied.
        registerHandler(loader.addLoadHandler(event -> resourceDelegate.withCallback(new RestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean dirty) {
                // Boolean.TRUE.equals treats a null answer as unchanged: null or false disables
                // the button, and only true enables it.
                view.applyConfigButton.setEnabled(Boolean.TRUE.equals(dirty));
            }

            // A failed check leaves the button as it was.
            @Override
            public void onFailure(Throwable caught) {
            }
        }).checkConfigChanged()));
    }
}
