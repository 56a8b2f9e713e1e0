/*
 * Wraps the plain delete action in a yes/no confirmation. execute shows a box stating how many
 * rows are selected, and only a YES hide button runs the inherited delete.
 */
package ru.elrinex.gxt.client.action.grid;

import com.sencha.gxt.widget.core.client.box.ConfirmMessageBox;

import java.util.List;

import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public class ConfirmedDeleteGridEntityAction<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>>
        extends DeleteGridEntityAction<T, ID, R, E> {
    public ConfirmedDeleteGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter, GMessages messages, String actionName) {
        super(gridPresenter, messages, actionName);
    }

    @Override
    public void execute() {
        List<T> entities = gridPresenter.getSelected();
        ConfirmMessageBox confirmMessageBox = new ConfirmMessageBox("", messages.confirmEntitiesDelete(entities.size()));
        confirmMessageBox.addDialogHideHandler(event -> {
            switch (event.getHideButton()) {
            case YES:
                // super here is DeleteGridEntityAction, whose execute reads the grid selection
                // again at this point, so the rows deleted are those selected when YES is pressed,
                // not when the box opened.
                super.execute();
                break;
            default:
                break;
            }
        });
        confirmMessageBox.show();
    }
}
