/*
 * Base for actions that work on one grid presenter. It stores the presenter and message bundle for
 * subclasses and answers getTextName with the label fixed at construction, so subclasses supply
 * only execute.
 */
package ru.elrinex.gxt.client.action.grid;

import ru.elrinex.gxt.client.action.EntityAction;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public abstract class GridEntityAction<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>>
        implements EntityAction {
    protected AbstractGridPresenter<T, ID, R, E> gridPresenter;
    protected GMessages messages;
    /**
     * Private and without a setter, so the label cannot change after construction.
     */
    private String textName;

    public GridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter, GMessages messages, String textName) {
        this.gridPresenter = gridPresenter;
        this.textName = textName;
        this.messages = messages;
    }

    @Override
    public String getTextName() {
        return textName;
    }
}
