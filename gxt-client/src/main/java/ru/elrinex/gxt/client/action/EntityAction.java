package ru.elrinex.gxt.client.action;

import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.menu.Item;

/**
 * Common interface of grid actions. Used in context menus.
 */
public interface EntityAction {
    /**
     * Executes action.
     */
    void execute();

    /**
     * Returns text name of action.
     * 
     * @return text name of action
     */
    String getTextName();

    /**
     * Return event handler for context menus etc.
     * 
     * @return event handler for context menus
     */
    default SelectionHandler<Item> getEventHandler() {
        // Builds a new handler on each call; the menu event's content is ignored and execute()
        // does all the work.
        return event -> {
            execute();
        };
    }

    /**
     * Return handler for select events.
     * 
     * @return handler for select events
     */
    default SelectEvent.SelectHandler getSelectionHandler() {
        // Same as above, for buttons that fire select events rather than menu items.
        return event -> {
            execute();
        };
    }
}
