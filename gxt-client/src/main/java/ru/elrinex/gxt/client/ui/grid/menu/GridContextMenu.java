/*
 * A GXT context menu that builds items from EntityAction objects, taking each item's text and
 * selection handler from the action, and can also add separators and items that open submenus.
 */
package ru.elrinex.gxt.client.ui.grid.menu;

import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.action.EntityAction;

public class GridContextMenu extends Menu {

  public void addSeparator() {
    add(new SeparatorMenuItem());
  }

  public HandlerRegistration addMenuItem(EntityAction entityAction) {
    MenuItem menuItem = new MenuItem();
    this.add(menuItem);
    menuItem.setText(entityAction.getTextName());
    // Returns the selection handler's registration so callers can detach it later.
    return menuItem.addSelectionHandler(entityAction.getEventHandler());
  }

  public List<HandlerRegistration> addMenuItems(EntityAction... entityActions) {
    // Registrations come back in the order the actions were passed; no actions gives an empty
    // list.
    List<HandlerRegistration> handlers = new ArrayList<>();
    for (EntityAction entityAction : entityActions) {
      handlers.add(addMenuItem(entityAction));
    }
    return handlers;
  }

  public List<HandlerRegistration> addMenuItem(String itemText, GridContextMenu submenu) {
    // The returned list is always empty: no handler is registered on the item that opens the
    // submenu.
    List<HandlerRegistration> handlers = new ArrayList<>();
    MenuItem menuItem = new MenuItem();
    menuItem.setSubMenu(submenu);
    menuItem.setText(itemText);
    this.add(menuItem);
    return handlers;
  }
}
