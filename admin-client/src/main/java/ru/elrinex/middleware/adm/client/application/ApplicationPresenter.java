/*
 * Root presenter of the admin client. On bind it asks the server for version information and
 * passes it to the view. It turns menu picks from the view into place requests, and logs out by
 * calling the server and then reloading the page. Screens are revealed into SLOT_MAIN, which the
 * view maps to its centre container.
 */
package ru.elrinex.middleware.adm.client.application;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.Presenter;
import com.gwtplatform.mvp.client.View;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.presenter.slots.NestedSlot;
import com.gwtplatform.mvp.client.proxy.PlaceManager;
import com.gwtplatform.mvp.client.proxy.Proxy;
import com.gwtplatform.mvp.shared.proxy.PlaceRequest;

import ru.elrinex.middleware.api.admin.resource.SystemResource;
import ru.elrinex.middleware.api.admin.type.ServerInfoResponse;

/**
 * The main layout: the toolbar with the server versions and logout, the menu, and SLOT_MAIN for
 * the places.
 */
public class ApplicationPresenter
    extends Presenter<ApplicationPresenter.MyView, ApplicationPresenter.MyProxy>
    implements ApplicationUiHandlers {

  @ProxyStandard
  interface MyProxy extends Proxy<ApplicationPresenter> {}
  interface MyView extends View, HasUiHandlers<ApplicationUiHandlers> {
    void setServerInfo(ServerInfoResponse serverInfo);
  }

  /**
   * Nested slot: place presenters name it as their reveal slot, so revealing any of them reveals
   * this layout first.
   */
  public static final NestedSlot SLOT_MAIN = new NestedSlot();

  private final PlaceManager placeManager;
  private final ResourceDelegate<SystemResource> systemResourceDelegate;

  @Inject
  ApplicationPresenter(
      EventBus eventBus,
      MyView view,
      MyProxy proxy,
      PlaceManager placeManager,
      ResourceDelegate<SystemResource> systemResourceDelegate) {
    // RevealType.Root puts this layout straight into the root panel instead of into another
    // presenter.
    super(eventBus, view, proxy, RevealType.Root);
    this.placeManager = placeManager;
    this.systemResourceDelegate = systemResourceDelegate;
    // Set here, in the constructor, so the view's menu and logout handlers have a target before
    // any user event.
    getView().setUiHandlers(this);
  }

  @Override
  protected void onBind() {
    super.onBind();
    // Runs on each bind. A failed call is ignored, leaving the toolbar labels as the UI template
    // set them.
    systemResourceDelegate.withCallback(new AsyncCallback<ServerInfoResponse>() {
      @Override
      public void onFailure(Throwable caught) {
      }

      @Override
      public void onSuccess(ServerInfoResponse serverInfo) {
        getView().setServerInfo(serverInfo);
      }
    }).serverInfo();
  }

  @Override
  public void revealPlace(String token) {
    // The token goes in bare, with no parameters; e.g. "account_tags" reveals the account tags
    // screen.
    placeManager.revealPlace(new PlaceRequest.Builder().nameToken(token).build());
  }

  @Override
  public void logout() {
    // The page starts over either way, without the session: the login window shows.
    systemResourceDelegate.withCallback(new AsyncCallback<Boolean>() {
      @Override
      public void onFailure(Throwable caught) {
        Window.Location.reload();
      }

      @Override
      public void onSuccess(Boolean result) {
        Window.Location.reload();
      }
    }).logout();
  }
}
