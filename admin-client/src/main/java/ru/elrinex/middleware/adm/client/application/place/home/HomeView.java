/*
 * Renders the server info on the start page into four UiBinder labels. The presenter calls
 * setServerInfo, which fills each label from the response, translating the global flag into
 * localized yes or no.
 */
package ru.elrinex.middleware.adm.client.application.place.home;

import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.gwtplatform.mvp.client.ViewImpl;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.api.admin.type.ServerInfoResponse;

public class HomeView extends ViewImpl implements HomePresenter.MyView {

  interface Binder extends UiBinder<Widget, HomeView> {
  }

  /**
   * The UiField labels are filled by createAndBindUi from the template, matched by field name.
   */
  @UiField
  Label fullName;
  @UiField
  Label global;
  @UiField
  Label currentVersion;
  @UiField
  Label availableVersion;

  private final AdmMessages messages;

  @Inject
  HomeView(Binder uiBinder, AdmMessages messages) {
    // The messages are stored before binding; setServerInfo needs them.
    this.messages = messages;
    initWidget(uiBinder.createAndBindUi(this));
  }

  @Override
  public void setServerInfo(ServerInfoResponse serverInfo) {
    fullName.setText(serverInfo.getFullname());
    // Boolean.TRUE.equals treats both false and null as "no", so a missing flag shows
    // messages.no() instead of throwing on unboxing.
    global.setText(Boolean.TRUE.equals(serverInfo.getGlobal()) ? messages.yes() : messages.no());
    currentVersion.setText(serverInfo.getVersion());
    availableVersion.setText(serverInfo.getAvailableVersion());
  }
}
