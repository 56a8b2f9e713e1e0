/*
 * Presenter for the config items page: when bound it asks the REST delegate for the allowed config
 * items and builds one labelled editor per item, choosing the widget by the item's value type.
 * Each rendered item's DTO is kept in currentConfigItems under its name. Value-change handlers
 * write edits straight into those DTOs, and save sends all of them back. The server's reply to a
 * save is rendered the same way as the initial load, so the form and the map are rebuilt from
 * whatever the server returns.
 */
package ru.elrinex.middleware.adm.client.application.place.config_items;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.Presenter;
import com.gwtplatform.mvp.client.View;
import com.gwtplatform.mvp.client.annotations.NameToken;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.ProxyPlace;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ApplicationPresenter;
import ru.elrinex.middleware.adm.client.application.ui.Defaults;
import ru.elrinex.middleware.api.admin.dto.ConfigItemDto;
import ru.elrinex.middleware.api.admin.resource.ConfigItemResource;

public class ConfigItemsPresenter
    extends Presenter<ConfigItemsPresenter.MyView, ConfigItemsPresenter.MyProxy>
    implements ConfigItemsUiHandlers {

  /**
   * The proxy binds this presenter to the history token config_items, so navigating to that token
   * reveals it in the application's main slot.
   */
  @ProxyStandard
  @NameToken("config_items")
  interface MyProxy extends ProxyPlace<ConfigItemsPresenter> {}
  interface MyView extends View, HasUiHandlers<ConfigItemsUiHandlers> {}

  /**
   * Delegate used for both calls: getAllowed when the presenter is bound and saveAllowed when the
   * user saves.
   */
  private ResourceDelegate<ConfigItemResource> configItemResourceDelegate;
  private ConfigItemsView view;
  private AdmMessages messages;
  /**
   * Keyed by item name and holding the same DTO instances that are rendered, so edits made in the
   * form mutate these objects directly. If two items share a name, the later one in the server's
   * list replaces the earlier one.
   */
  private Map<String, ConfigItemDto> currentConfigItems = new HashMap<>();

  @Inject
  ConfigItemsPresenter(
      EventBus eventBus,
      MyView view,
      MyProxy proxy,
      AdmMessages messages,
      ResourceDelegate<ConfigItemResource> configItemResourceDelegate) {
    super(eventBus, view, proxy, ApplicationPresenter.SLOT_MAIN);
    this.configItemResourceDelegate = configItemResourceDelegate;
    // The cast requires the injected view to be a ConfigItemsView, because container and
    // saveButton are read as fields; any other MyView implementation would throw
    // ClassCastException here.
    this.view = (ConfigItemsView)view;
    this.messages = messages;
    getView().setUiHandlers(this);
  }

  @Override
  public void save() {
    // Sends a snapshot of every item in the map, including items whose type got no widget, and
    // re-renders from the returned list so the map matches the server afterwards.
    configItemResourceDelegate.withCallback(new AsyncCallback<List<ConfigItemDto>>() {
          @Override
          public void onFailure(Throwable caught) {
            // String.valueOf turns a null message into the text "null", and the text is
            // HTML-escaped before the alert shows it.
            new AlertMessageBox(messages.warning(), SafeHtmlUtils.htmlEscape(String.valueOf(caught.getMessage()))).show();
          }

          @Override
          public void onSuccess(List<ConfigItemDto> configItems) {
            renderConfigItems(configItems);
          }
        })
        .saveAllowed(new ArrayList<>(currentConfigItems.values()));
  }

  @Override
  protected void onBind() {
    super.onBind();
    // Initial load; a failure is ignored, which leaves the container empty, as it also is when the
    // reply is null.
    configItemResourceDelegate.withCallback(new AsyncCallback<List<ConfigItemDto>>() {
      @Override
      public void onFailure(Throwable caught) {
      }

      @Override
      public void onSuccess(List<ConfigItemDto> configItems) {
        renderConfigItems(configItems);
      }
    }).getAllowed();
    // The select handler is registered only once, here; renderConfigItems re-adds the same button
    // widget on each render, so the handler stays attached.
    registerHandler(view.saveButton.addSelectHandler(event -> save()));
  }

  private void renderConfigItems(List<ConfigItemDto> configItems) {
    // A null list returns early and leaves the existing fields and map unchanged.
    if (configItems == null) return;
    // Both the widgets and the map are cleared before rebuilding, so items the server no longer
    // returns disappear from the form and from the next save.
    view.container.clear();
    currentConfigItems.clear();
    for (ConfigItemDto configItemDto : configItems) {
      currentConfigItems.put(configItemDto.getName(), configItemDto);
    }
    // Sorting by the enum uses its declaration order, so items are grouped by type; within a type
    // the order follows HashMap iteration and is not fixed.
    List<ConfigItemDto> values = new ArrayList<>(currentConfigItems.values());
    values.sort(Comparator.comparing(ConfigItemDto::getValueType));
    for (ConfigItemDto configItem : values) {
      Field field;
      String configItemValue = configItem.getValue();
      ConfigItemDto.Type configItemValueType = configItem.getValueType();
      // The value must be a decimal integer string, because Integer.parseInt throws on anything
      // else (including null), which would end the rendering loop at that item.
      if (configItemValueType.equals(ConfigItemDto.Type.INTEGER)) {
        field = new IntegerSpinnerField();
        field.setValue(Integer.parseInt(configItemValue));
      } else if (configItemValueType.equals(ConfigItemDto.Type.BOOLEAN)) {
        field = new CheckBox();
        // parseBoolean returns true only for "true" in any letter case; every other value, null
        // included, renders an unchecked box.
        field.setValue(Boolean.parseBoolean(configItemValue));
      } else if (configItemValueType.equals(ConfigItemDto.Type.STRING)) {
        field = new TextField();
        field.setValue(configItemValue);
      } else {
        // Items of any other type get no field but stay in currentConfigItems, so save sends them
        // back unchanged.
        continue;
      }
      // The item name is stored on the widget so the change handler can find the matching DTO in
      // the map from the event source alone.
      field.setData("name", configItem.getName());
      registerHandler(field.addValueChangeHandler(event -> {
        String name = (String)((Field)event.getSource()).getData("name");
        // Edits are stored back as strings, so spinner 15 becomes "15" and a ticked box becomes
        // "true"; a cleared field stores null.
        currentConfigItems.get(name).setValue(
            event.getValue() == null ? null : String.valueOf(event.getValue()));
      }));
      FieldLabel fieldLabel = new FieldLabel(field);
      fieldLabel.setLabelWidth(Defaults.FORM_LABEL_WIDTH);
      fieldLabel.setText(messages.configLabel(configItem.getName()));
      view.container.add(fieldLabel);
    }
    // The save button is appended last because the container was cleared above, which also removed
    // it.
    view.container.add(view.saveButton);
  }
}
