/*
 * The presenter sits in the application's main slot under the HOME token and owns a REST delegate
 * for the system resource. Every time the place is revealed, it asks the server for its info and
 * pushes the reply into the view. The view only renders; all fetching happens here.
 */
package ru.elrinex.middleware.adm.client.application.place.home;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.Presenter;
import com.gwtplatform.mvp.client.View;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;

import ru.elrinex.middleware.adm.client.application.ApplicationPresenter;
import ru.elrinex.middleware.adm.client.application.place.NameTokens;
import ru.elrinex.middleware.api.admin.resource.SystemResource;
import ru.elrinex.middleware.api.admin.type.ServerInfoResponse;

/**
 * The start page: what the server tells about itself and the admin.
 */
public class HomePresenter extends Presenter<HomePresenter.MyView, HomePresenter.MyProxy> {

  @ProxyStandard
  @NameToken(NameTokens.HOME)
  interface MyProxy extends ProxyPlace<HomePresenter> {}
  interface MyView extends View {
    void setServerInfo(ServerInfoResponse serverInfo);
  }

  /**
   * The injected delegate builds REST calls against SystemResource; a callback is attached per
   * call through withCallback.
   */
  private final ResourceDelegate<SystemResource> systemResourceDelegate;

  @Inject
  HomePresenter(
      EventBus eventBus,
      MyView view,
      MyProxy proxy,
      ResourceDelegate<SystemResource> systemResourceDelegate) {
    // Revealing this place puts its view into ApplicationPresenter's main slot, replacing whatever
    // place was there.
    super(eventBus, view, proxy, ApplicationPresenter.SLOT_MAIN);
    this.systemResourceDelegate = systemResourceDelegate;
  }

  @Override
  protected void onReveal() {
    // The base reveal runs first so the view is in its slot before the request starts.
    super.onReveal();
    // A fresh serverInfo request goes out on each reveal, so returning to the page refreshes the
    // data. The labels keep their previous text until the reply arrives.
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
}
