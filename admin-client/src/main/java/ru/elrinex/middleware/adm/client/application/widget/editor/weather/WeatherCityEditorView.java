/*
 * Shows a WeatherCity editor window whose main use is to look up a city by name through
 * WeatherResource. The form is built in code in the overridden initWidget, and the base window's
 * save buttons are removed there. The form holds a required city name, a two-character default
 * locale prefilled with "EN", a required provider combo box, a find button and a result grid. A
 * successful lookup is published on the event bus as a WeatherCityResultEvent. The result grid
 * receives a reference back to this view, and the provider and locale fields are exposed through
 * getters that the editor driver ignores.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.weather;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.event.WeatherCityResultEvent;
import ru.elrinex.middleware.adm.client.application.ui.Defaults;
import ru.elrinex.middleware.adm.client.application.ui.form.ProviderComboBox;
import ru.elrinex.middleware.adm.client.application.ui.grid.weather.WeatherCityResultGrid;
import ru.elrinex.middleware.api.admin.dto.weather.CityResult;
import ru.elrinex.middleware.api.admin.resource.weather.WeatherResource;
import ru.elrinex.middleware.model.weather.WeatherCity;

public class WeatherCityEditorView extends AbstractEditorView<WeatherCity,
        Integer> {


    interface Binder extends UiBinder<Widget, WeatherCityEditorView> {
    }

    interface Driver extends SimpleBeanEditorDriver<WeatherCity, WeatherCityEditorView> {
    }

    private final AdmMessages messages;
    private final ResourceDelegate<WeatherResource> resourceDelegate;
    private final WeatherCityResultGrid weatherCityResultGrid;
    private final EventBus eventBus;
    private final ProviderComboBox provider;
    private TextField cityLocaleDefault;

    @Inject
    public WeatherCityEditorView(Binder uiBinder, EventBus eventBus, Driver driver, AdmMessages messages,
                                 ResourceDelegate<WeatherResource> resourceDelegate, WeatherCityResultGrid weatherCityResultGrid,
                                    ProviderComboBox provider) {
        super(eventBus, driver);
        this.messages = messages;
        this.resourceDelegate = resourceDelegate;
        this.weatherCityResultGrid = weatherCityResultGrid;
        this.eventBus = eventBus;
        this.provider = provider;
        initWidget(uiBinder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    protected void initWidget(IsWidget widget) {
        super.initWidget(widget);
        // The inherited save buttons exist only after super.initWidget, and removing them leaves
        // the window without save actions.
        saveButton.removeFromParent();
        saveAndCloseButton.removeFromParent();
        // The grid gets a reference to this view so it can reach the view's fields.
        weatherCityResultGrid.setWeatherCityEditorView(this);
        VBoxLayoutContainer vbox = new VBoxLayoutContainer();
        vbox.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.STRETCH);
        vbox.setLayoutData(new MarginData(Defaults.FORM_MARGIN, Defaults.FORM_MARGIN, Defaults.FORM_MARGIN,
                Defaults.FORM_MARGIN));
        // The column has a fixed size of 600 by 500 pixels.
        vbox.setHeight(600);
        vbox.setWidth(500);

        TextField cityField = new TextField();
        // Because blank values are not allowed, validate() fails on an empty city name, which
        // blocks the search below.
        cityField.setAllowBlank(false);
        FieldLabel cityFieldLabel = new FieldLabel(cityField, messages.weatherCityLabel());
        cityFieldLabel.setWidth(Defaults.FORM_LABEL_WIDTH);
        vbox.add(cityFieldLabel);

        cityLocaleDefault = new TextField();
        cityLocaleDefault.setAllowBlank(false);
        cityLocaleDefault.setValue("EN");
        // Sets the HTML maxLength attribute on the input element. This limits typing to two
        // characters in the browser but adds no validation rule.
        cityLocaleDefault.getCell().getAppearance().getInputElement(cityLocaleDefault.getElement()).setAttribute("maxLength", "2");
        FieldLabel cityLocaleDefaultLabel = new FieldLabel(cityLocaleDefault, messages.weatherCityDefaultLocale());
        cityLocaleDefaultLabel.setWidth(Defaults.FORM_LABEL_WIDTH);
        vbox.add(cityLocaleDefaultLabel);

        provider.setAllowBlank(false);
        FieldLabel providerLabel = new FieldLabel(provider, messages.weatherCityProvider());
        providerLabel.setWidth(Defaults.FORM_LABEL_WIDTH);
        vbox.add(providerLabel);

        HBoxLayoutContainer hbox = new HBoxLayoutContainer();
        // The row height is 34 pixels plus one form margin.
        hbox.setHeight(34 + Defaults.FORM_MARGIN);
        hbox.setLayoutData(new MarginData(Defaults.FORM_MARGIN, Defaults.FORM_MARGIN, Defaults.FORM_MARGIN,
                Defaults.FORM_MARGIN));

        TextButton findButton = new TextButton();
        findButton.setText(messages.weatherCityFind());
        findButton.addSelectHandler(
                selectEvent -> {
                    // When validation fails the field shows its error and no request is sent.
                    if (cityField.validate()) {
                        // The button stays disabled while a request is in flight so the user
                        // cannot send the same lookup twice, and both callbacks enable it again.
                        findButton.setEnabled(false);
                        resourceDelegate.withCallback(new AsyncCallback<CityResult>() {
                            @Override
                            public void onFailure(Throwable throwable) {
                                // On failure the button is only re-enabled, so the user can try
                                // again.
                                findButton.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(CityResult cityResult) {
                                findButton.setEnabled(true);
                                // The result is not put into the grid directly; it is published on
                                // the bus for any registered handlers.
                                eventBus.fireEvent(new WeatherCityResultEvent(cityResult));
                            }
                        }).findOpenWeatherMapCity(cityField.getValue());
                }});
        hbox.add(findButton);
        vbox.add(hbox);
        // The result grid goes below the search row, and the finished column is then added to the
        // window.
        vbox.add(weatherCityResultGrid);
        window.add(vbox);
}

    @Override
    public String getWindowHeading(WeatherCity entity) {
        // The heading is built by plain concatenation, so id 5 gives weatherCityNew() followed by
        // "[5]", and a null id yields "[null]".
        return messages.weatherCityNew() + "[" + entity.getId() + "]";
    }

    /**
     * This getter is marked so the editor driver does not treat the provider combo box as a
     * sub-editor of WeatherCity.
     */
    @Editor.Ignore
    public ProviderComboBox getProvider() {
        return provider;
    }

    @Editor.Ignore
    public TextField getCityLocaleDefault() {
        return cityLocaleDefault;
    }
}
