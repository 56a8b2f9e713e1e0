/*
 * View for the config items page, built from its UiBinder template. Its container and saveButton
 * fields are package-visible so the presenter can fill the container and attach the save handler
 * directly.
 */
package ru.elrinex.middleware.adm.client.application.place.config_items;

import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.gwtplatform.mvp.client.ViewWithUiHandlers;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import ru.elrinex.middleware.adm.client.application.AdmMessages;

public class ConfigItemsView
    extends ViewWithUiHandlers<ConfigItemsUiHandlers>
    implements ConfigItemsPresenter.MyView {

  interface Binder extends UiBinder<Widget, ConfigItemsView> {
  }

  /**
   * Cleared and refilled by the presenter on every render, with one labelled field per item
   * followed by the save button.
   */
  @UiField
  VerticalLayoutContainer container;
  @UiField
  TextButton saveButton;

  @Inject
  ConfigItemsView(Binder uiBinder, AdmMessages messages) {
    initWidget(uiBinder.createAndBindUi(this));
  }
}
