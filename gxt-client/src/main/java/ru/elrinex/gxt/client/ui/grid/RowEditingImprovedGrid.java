/*
 * Row-editing plugin that, each time the grid is attached, builds a toolbar with add and delete
 * buttons and appends it to the grid's parent element. Adding cancels any edit in progress,
 * inserts an entity created by the subclass at the top and starts editing it. Deleting removes the
 * selected rows and commits the store. Completing or cancelling an edit runs the subclass's
 * validate hook, drops entities that fail it and reports each one through onValidationError.
 */
package ru.elrinex.gxt.client.ui.grid;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.editing.ClicksToEdit;
import com.sencha.gxt.widget.core.client.grid.editing.GridRowEditing;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.List;

import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.resources.icon.IconResources;

public abstract class RowEditingImprovedGrid<T> extends GridRowEditing<T> {

    private GMessages messages = GWT.create(GMessages.class);

    private IconResources iconResources =
            GWT.<IconResources> create(IconResources.class);

    private TextButton addButton = new TextButton();
    private TextButton deleteButton = new TextButton();

    public RowEditingImprovedGrid(Grid<T> grid) {
        super(grid);

        initView();
    }

    private void initView() {
        getEditableGrid().addAttachHandler(attachEvent -> {
            // Runs on every attach, so the toolbar and its listeners are rebuilt each time; the
            // child-count check below never touches the parent's first two children and removes
            // only the last one.
            setClicksToEdit(ClicksToEdit.TWO);
            HorizontalLayoutContainer box = new HorizontalLayoutContainer();
            ToolBar toolBar = new ToolBar();
            addButton.setIcon(iconResources.add());
            deleteButton.setIcon(iconResources.remove());
            addButton.setToolTip(messages.add());
            deleteButton.setToolTip(messages.delete());
            toolBar.add(addButton);
            toolBar.add(deleteButton);
            addButton.getElement().getStyle().setProperty("padding", ToolbarButtonPadding.ADD_BUTTON_PADDING);
            deleteButton.getElement().getStyle().setProperty("padding", ToolbarButtonPadding.DELETE_BUTTON_PADDING);

            box.add(toolBar);

            // Replace a previously appended toolbar before appending the new one
            Element parentElement = getEditableGrid().getParent().getElement();
            if (parentElement.getChildCount() > 2) {
                parentElement.getChild(parentElement.getChildCount() - 1).removeFromParent();
            }
            parentElement.appendChild(box.getElement());

            DOM.sinkEvents(addButton.getElement(), Event.ONCLICK);
            // Uses raw DOM listeners rather than button select handlers; only ONCLICK is sunk, and
            // the switch ignores any other event type.
            DOM.setEventListener(addButton.getElement(), e -> {
                switch (DOM.eventGetType(e)) {
                    case Event.ONCLICK:
                        onAddItem(e);
                        break;

                    default:
                        break;
                }
            });

            DOM.sinkEvents(deleteButton.getElement(), Event.ONCLICK);
            DOM.setEventListener(deleteButton.getElement(), this::onDeleteItems);
        });
    }

    private void onDeleteItems(Event event) {
        // Removes each selected entity from the store, then commitChanges commits any pending
        // record edits.
        List<T> deletedEntitys = getEditableGrid().getSelectionModel().getSelectedItems();
        deletedEntitys.forEach(entity -> getEditableGrid().getStore().remove(entity));
        getEditableGrid().getStore().commitChanges();
    }

    private void onAddItem(Event event) {
        event.stopPropagation();
        event.preventDefault();
        ListStore<T> store = getEditableGrid().getStore();
        // Cancelling first ends any open edit and, if one was active, drops invalid entities
        // before the new row is inserted.
        cancelEditing();
        T entity = createEntity();
        store.add(0, entity);
        int row = store.indexOf(entity);
        validate(entity);

        // Calls startEditing once for each visible column, passing the new row and that column's
        // index in the model, so hidden columns are skipped.
        getEditableGrid().getColumnModel().getColumns().forEach(columnConfig -> {
            if (!columnConfig.isHidden()) {
                Grid.GridCell gridCell = new Grid.GridCell(row, getEditableGrid().getColumnModel().indexOf(columnConfig));
                startEditing(gridCell);
            }
        });
    }

    /**
     * create an entity instance
     *
     * @return new entity
     */
    public abstract T createEntity();

    /**
     * override to validate your entity
     *
     * @return true if the entity is valid
     */
    public boolean validate(T entity) {
        return true;
    }

    /**
     * Override to signal validation error
     */
    public void onValidationError(T entity) {
        GWT.log("Entity invalid: " + entity);
    }

    @Override
    public void completeEditing() {
        // Does nothing when no cell is being edited or the active row is missing from the store;
        // otherwise the edit is saved and committed, and the row is removed again if validate
        // rejects it.
        if (activeCell != null) {
            ListStore<T> store = getEditableGrid().getStore();
            T value = store.get(activeCell.getRow());
            if (value != null) {
                super.completeEditing();
                store.commitChanges();
                removeInvalidItems(value);
            }
        }

    }

    /**
     * Checks every entity in the store and removes each one that validate rejects.
     */
    private void validateStore() {
        if (getEditableGrid() == null) {
            return;
        }
        List<T> entities = getEditableGrid().getStore().getAll();
        entities.forEach(this::removeInvalidItems);

    }

    private void removeInvalidItems(T entity) {
        if (!validate(entity)) {
            getEditableGrid().getStore().remove(entity);
            onValidationError(entity);
        }
    }

    @Override
    public void cancelEditing() {
        // Validation runs only while an edit is active, and always before delegating to the
        // superclass.
        if (activeCell != null) {
            validateStore();
        }
        super.cancelEditing();
    }

    protected interface ToolbarButtonPadding {
        /**
         * CSS padding shorthand in top, right, bottom, left order.
         */
        String ADD_BUTTON_PADDING = "2px 0px 2px 2px";
        String DELETE_BUTTON_PADDING = "2px 0px 0px 4px";
    }
}
