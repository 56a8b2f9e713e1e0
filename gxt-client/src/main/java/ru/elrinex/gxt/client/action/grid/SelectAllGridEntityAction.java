/*
 * Grid action that asks the presenter to select all rows; it sends no request and fires no event
 * itself.
 */
package ru.elrinex.gxt.client.action.grid;

import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public class SelectAllGridEntityAction<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>>
        extends GridEntityAction<T, ID, R, E> {

    public SelectAllGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter, GMessages messages, String textName) {
        super(gridPresenter, messages, textName);
    }

    @Override
    public void execute() {
        gridPresenter.selectAll();
    }
}
