/*
 * Edits a FavoriteGroup in a form. The GWT editor driver copies the group's name into a text field
 * and its channels into a dual-list field, and the window heading is built from the group's id and
 * name.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.favorite_group;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelDualListField;
import ru.elrinex.middleware.model.FavoriteGroup;

public class FavoriteGroupEditorView extends AbstractEditorView<FavoriteGroup, Integer> {

    @UiField
    TextField favoriteName;

    /**
     * The template uses the injected instance assigned in the constructor rather than creating its
     * own, so that assignment must happen before createAndBindUi.
     */
    @UiField(provided = true)
    ChannelDualListField channels;

    protected AdmMessages messages;

    @Inject
    FavoriteGroupEditorView(Binder binder, EventBus eventBus, Driver driver, ChannelDualListField channels, AdmMessages messages) {
        super(eventBus, driver);
        this.channels  = channels;
        this.messages  = messages;

        initWidget(binder.createAndBindUi(this));
        driver.initialize(this);
    }


    @Override
    public String getWindowHeading(FavoriteGroup entity) {
        // A null id marks an unsaved group. Otherwise, for example, id 7 and name Sports give the
        // favorite label followed by "[7]: Sports".
        if (entity.getId() == null) {
            return messages.newFavorite();
        }
        else {
            return messages.favorite() +"[" + entity.getId() + "]: " + entity.getFavoriteName();
        }
    }

    interface Binder extends UiBinder<Widget, FavoriteGroupEditorView> { }
    interface Driver extends SimpleBeanEditorDriver<FavoriteGroup, FavoriteGroupEditorView> { }
}
