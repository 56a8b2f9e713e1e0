/*
 * Switch action fixed to disabling: the constructor sets enable to false after the parent
 * constructor runs, which works because the flag is read only in execute.
 */
package ru.elrinex.gxt.client.action.grid;

import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;

public class DisableGridEntityAction<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>>
        extends SwitchEnableGridEntityAction<T, ID, R, E> {

    public DisableGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter, GMessages messages, String textName) {
        super(gridPresenter, messages, textName);
        enable = false;
    }
}
