/*
 * Edits one Channel and answers the channel view's callbacks. The constructor gives the view an
 * image resource delegate and the REST path from RestParams. edit lets the base class fill the
 * form and then, for a saved channel, asks the server for its default time-shift depth.
 * getNextChannelNumber is called by the view and answers through setChannelNumber. saveEntity
 * copies the view's logo onto the entity before the base save, and startEpgSourceImport sends an
 * import request without waiting for an answer.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.channel;

import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.View;

import ru.elrinex.gxt.client.dispatch.rest.RestCallback;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.middleware.adm.client.data.properties.ChannelProperties;
import ru.elrinex.middleware.adm.client.rest.RestParams;
import ru.elrinex.middleware.api.admin.resource.ChannelResource;
import ru.elrinex.middleware.api.admin.resource.EpgSourceResource;
import ru.elrinex.middleware.api.admin.resource.ImageResource;
import ru.elrinex.middleware.model.Channel;

/**
 * Edits one Channel in a popup: a new channel gets the next free number, an existing one shows its
 * default time-shift depth, and the logo is uploaded through the image resource.
 */
public class ChannelEditorPresenter extends AbstractEditorPresenter<Channel, Integer, ChannelResource>
        implements ChannelEditorUiHandlers {

    public interface MyView extends View, HasUiHandlers<ChannelEditorUiHandlers> {
        void setDefaultTimeShiftDepth(String defaultTimeShiftDepth);

        void setChannelNumber(Integer channelNumber);
    }

    /**
     * Concrete view type, needed for setDefaultTimeShiftDepth, setChannelNumber and getLogo.
     */
    private final ChannelEditorView view;
    /**
     * Used only by startEpgSourceImport; the channel's own resource delegate goes to the base
     * class.
     */
    private final ResourceDelegate<EpgSourceResource> epgSourceResourceDelegate;

    @Inject
    public ChannelEditorPresenter(EventBus eventBus, ChannelEditorView view, ResourceDelegate<ChannelResource> resourceDelegate,
                                  ChannelProperties properties, ResourceDelegate<ImageResource> imageResourceDelegate,
                                  ResourceDelegate<EpgSourceResource> epgSourceResourceDelegate, RestParams restParams) {
        super(eventBus, view, Channel.class, resourceDelegate, properties);
        this.view = view;
        this.epgSourceResourceDelegate = epgSourceResourceDelegate;
        view.setUiHandlers(this);
        view.setImageResourceDelegate(imageResourceDelegate);
        view.setServerHost(restParams.getPath());
    }

    @Override
    public void edit(Channel entity) {
        super.edit(entity);
        // A new channel has no id yet, so no depth is asked for, and the field keeps whatever it
        // showed before.
        if (entity.getId() != null) {
            resourceDelegate.withCallback(new RestCallback<String>() {
                @Override
                public void onSuccess(String defaultTimeShiftDepth) {
                    view.setDefaultTimeShiftDepth(defaultTimeShiftDepth);
                }

                // A failure is dropped, and the depth field keeps its previous text.
                @Override
                public void onFailure(Throwable caught) {
                }
            }).getDefaultTimeShiftDepth(entity.getId());
        }
    }

    @Override
    public void saveEntity(Channel entity) {
        // The logo comes from the view rather than from the entity passed in, so it is set here,
        // before the base save, for the saved channel to carry it.
        entity.setLogo(view.getLogo());
        super.saveEntity(entity);
    }

    @Override
    public void getNextChannelNumber() {
        resourceDelegate.withCallback(new RestCallback<Integer>() {
            @Override
            public void onSuccess(Integer channelNumber) {
                view.setChannelNumber(channelNumber);
            }

            // On failure the number field is left unchanged.
            @Override
            public void onFailure(Throwable caught) {
            }
        }).getNextChannelNumber();
    }

    @Override
    public void startEpgSourceImport(Integer epgSourceId) {
        // withoutCallback sends the request with no handler, so neither success nor failure
        // reaches the view. The second argument is the force flag, false here, as onStartImport in
        // the EPG source editor passes it.
        epgSourceResourceDelegate.withoutCallback().startImport(epgSourceId, false);
    }
}
