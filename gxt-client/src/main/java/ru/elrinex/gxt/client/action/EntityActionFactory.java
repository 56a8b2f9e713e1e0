/*
 * Builds the context-menu grid actions for one entity type, binding each to a grid presenter and
 * to the injected GMessages bundle. Each create method pairs a new action with its label, taken
 * from a message method, so the menu text and the behaviour come from one call. The generic
 * parameters are passed straight through, so an action only fits a presenter with the same entity,
 * id, resource and editor types.
 */
package ru.elrinex.gxt.client.action;

import com.google.inject.Inject;

import ru.elrinex.gxt.client.action.grid.AddGridEntityAction;
import ru.elrinex.gxt.client.action.grid.ConfirmedDeleteGridEntityAction;
import ru.elrinex.gxt.client.action.grid.DisableGridEntityAction;
import ru.elrinex.gxt.client.action.grid.EnableGridEntityAction;
import ru.elrinex.gxt.client.action.grid.SelectAllGridEntityAction;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public class EntityActionFactory<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>> {
    protected GMessages messages;

    @Inject
    public EntityActionFactory(GMessages messages) {
        this.messages = messages;
    }

    /**
     * Replaces the bundle only for actions created afterwards; actions already built keep the
     * GMessages reference their constructor stored.
     */
    public void setMessages(GMessages messages) {
        this.messages = messages;
    }

    public EntityAction createConfirmedDeleteGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter) {
        return new ConfirmedDeleteGridEntityAction<>(gridPresenter, messages, messages.contextMenu_delete());
    }

    public EntityAction createAddGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter) {
        return new AddGridEntityAction<>(gridPresenter, messages, messages.add());
    }

    public EntityAction createSelectAllGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter) {
        return new SelectAllGridEntityAction<>(gridPresenter, messages, messages.contextMenu_selectAll());
    }

    public EntityAction createEnableGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter) {
        return new EnableGridEntityAction<>(gridPresenter, messages, messages.contextMenu_enable());
    }

    public EntityAction createDisableGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter) {
        return new DisableGridEntityAction<>(gridPresenter, messages, messages.contextMenu_disable());
    }
}
