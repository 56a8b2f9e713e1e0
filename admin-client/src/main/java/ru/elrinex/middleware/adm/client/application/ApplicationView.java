/*
 * Builds the main layout from a UiBinder template. The menu tree is built from the menu store
 * before binding and goes in the west. The toolbar shows the server versions, and the centre
 * container receives whatever the presenter sets into SLOT_MAIN. Menu selection and the logout
 * button reach the presenter through its UI handlers.
 */
package ru.elrinex.middleware.adm.client.application;

import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.gwtplatform.mvp.client.ViewWithUiHandlers;
import com.sencha.gxt.core.client.Style.SelectionMode;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.sencha.gxt.widget.core.client.tree.Tree;

import ru.elrinex.middleware.adm.client.data.model.menu.BaseMenuItem;
import ru.elrinex.middleware.adm.client.data.model.menu.BaseMenuItemProperties;
import ru.elrinex.middleware.adm.client.data.model.menu.LinkMenuItem;
import ru.elrinex.middleware.adm.client.data.store.MainMenuStore;
import ru.elrinex.middleware.adm.client.resources.AppResources;
import ru.elrinex.middleware.api.admin.type.ServerInfoResponse;

/**
 * Border layout: toolbar north, menu tree west, SLOT_MAIN in the centre.
 */
public class ApplicationView
    extends ViewWithUiHandlers<ApplicationUiHandlers>
    implements ApplicationPresenter.MyView {

  interface Binder extends UiBinder<Widget, ApplicationView> {
  }

  /**
   * Provided fields must be assigned before createAndBindUi runs, since the template uses these
   * instances as they are.
   */
  @UiField(provided = true)
  final AppResources res;
  @UiField(provided = true)
  final Tree<BaseMenuItem, String> menu;
  @UiField
  ToolBar toolbar;
  @UiField
  LabelToolItem currentVersion;
  @UiField
  LabelToolItem availableVersionLabel;
  @UiField
  LabelToolItem availableVersion;
  @UiField
  SimpleContainer main;

  @Inject
  ApplicationView(Binder uiBinder, AppResources res, MainMenuStore menuStore,
      BaseMenuItemProperties menuItemProperties) {
    this.res = res;
    // Styles are injected before the widgets are bound, so they apply from the first render.
    res.toolbar().ensureInjected();
    res.borderLayoutContainer().ensureInjected();
    menu = new Tree<>(menuStore, menuItemProperties.text());
    menu.setIconProvider(BaseMenuItem::getIcon);
    // Single selection, so each selection event carries exactly one item.
    menu.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
    // A link reveals its place; a folder opens or closes.
    menu.getSelectionModel().addSelectionHandler(event -> {
      BaseMenuItem item = event.getSelectedItem();
      if (item instanceof LinkMenuItem) {
        // Relies on the UI handlers the presenter sets right after building this view. A selection
        // fired during construction would find none.
        getUiHandlers().revealPlace(((LinkMenuItem) item).getToken());
      } else {
        menu.toggle(item);
      }
    });
    initWidget(uiBinder.createAndBindUi(this));
  }

  @Override
  public void setInSlot(Object slot, IsWidget content) {
    // Any other slot is ignored; SLOT_MAIN is the only slot this view holds.
    if (slot == ApplicationPresenter.SLOT_MAIN) {
      main.setWidget(content);
      // Lays the container out again at once, so the new screen is sized to it.
      main.forceLayout();
    }
  }

  @Override
  public void setServerInfo(ServerInfoResponse serverInfo) {
    currentVersion.setLabel(serverInfo.getVersion());
    String available = serverInfo.getAvailableVersion();
    availableVersion.setLabel(available);
    // Caption and value hide together when getAvailableVersion is null. A value such as "2.1"
    // shows both.
    availableVersionLabel.setVisible(available != null);
    availableVersion.setVisible(available != null);
    // Laid out again because label text and visibility changed widths in the toolbar.
    toolbar.forceLayout();
  }

  @UiHandler("logoutButton")
  void onLogout(SelectEvent event) {
    getUiHandlers().logout();
  }
}
