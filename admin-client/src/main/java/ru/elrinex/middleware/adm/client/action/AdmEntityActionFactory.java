/*
 * Adds to the shared grid action factory one action that shows a command editor as a popup of a
 * grid, preset with the grid's selected rows as its parent entities. An editor is asked from the
 * injected provider only when the action runs. The command itself is sent later, by the editor.
 */
package ru.elrinex.middleware.adm.client.action;

import com.google.inject.Inject;
import com.google.inject.Provider;

import java.util.ArrayList;
import java.util.function.Supplier;

import ru.elrinex.gxt.client.action.EntityAction;
import ru.elrinex.gxt.client.action.EntityActionFactory;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorPresenter;
import ru.elrinex.gxt.client.widget.grid.AbstractGridPresenter;
import ru.elrinex.gxt.shared.dispatch.rest.AbstractCrudResource;
import ru.elrinex.middleware.adm.client.application.widget.editor.command.CommandEditorPresenter;
import ru.elrinex.middleware.model.command.Command;

/**
 * The grid actions of the admin UI: the standard ones, and sending a command to the devices of the
 * selected rows.
 */
public class AdmEntityActionFactory<T, ID, R extends AbstractCrudResource<T, ID>, E extends AbstractEditorPresenter<T, ID, R>>
        extends EntityActionFactory<T, ID, R, E> {

    /**
     * Asked on each execute, so no editor is obtained until the action is actually used.
     */
    private final Provider<CommandEditorPresenter> commandEditorProvider;

    @Inject
    public AdmEntityActionFactory(GMessages messages, Provider<CommandEditorPresenter> commandEditorProvider) {
        super(messages);
        this.commandEditorProvider = commandEditorProvider;
    }

    /**
     * Opens the command editor with a new command for the selected rows; the editor sends it.
     */
    public EntityAction createSendCommandGridEntityAction(AbstractGridPresenter<T, ID, R, E> gridPresenter,
                                                          Supplier<Command> command, String textName) {
        return new EntityAction() {
            @Override
            public void execute() {
                // With no selection the action does nothing: no editor is obtained or shown.
                if (gridPresenter.getSelected().isEmpty()) {
                    return;
                }
                CommandEditorPresenter editor = commandEditorProvider.get();
                // The selection is copied into a new list, so the editor's recipients do not
                // follow later changes to the list the grid returned.
                editor.setParentEntities(new ArrayList<>(gridPresenter.getSelected()));
                gridPresenter.addToPopupSlot(editor);
                editor.decorateAddEntryView();
                // The supplier is called here, so the command is built when the action runs, once
                // per run.
                editor.editPhantom(command.get());
            }

            @Override
            public String getTextName() {
                return textName;
            }
        };
    }
}
