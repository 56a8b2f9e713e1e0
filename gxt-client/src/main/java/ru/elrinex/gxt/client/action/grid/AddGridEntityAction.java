/*
 * Grid action that delegates adding a new entity to the grid presenter's addEntity. It holds no
 * state beyond the presenter, messages and label kept by GridEntityAction.
 */
package ru.elrinex.gxt.client.action.grid;

import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public class AddGridEntityAction<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>>
        extends GridEntityAction<T, ID, R, E> {

    public AddGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter, GMessages messages, String textName) {
        super(gridPresenter, messages, textName);
    }

    @Override
    public void execute() {
        gridPresenter.addEntity();
    }
}
