/*
 * Builds the editor form for an EPG event and binds it to the entity through a GWT editor driver.
 * Guice supplies the two combo boxes and a provider of date-time fields. The constructor creates
 * the date fields, builds the UI, names and links the date fields, and only then initializes the
 * driver. Field names serve as the driver's property paths, so renaming a field unbinds it.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.epg_event;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.ui.field.DateTimeField;
import ru.elrinex.gxt.client.ui.form.validator.TwoDatesCompareValidator;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.AgeGroupComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelComboBox;
import ru.elrinex.middleware.model.EpgEvent;

/**
 * Editor window for one EPG event. The driver binds channel, start, stop, title, description and
 * ageGroup to the event's properties of the same names; start must not be after stop.
 */
public class EpgEventEditorView extends AbstractEditorView<EpgEvent, Long> {

    @Inject
    EpgEventEditorView(Binder uiBinder,
                       EventBus eventBus,
                       Driver driver,
                       AdmMessages messages,
                       ChannelComboBox channel,
                       AgeGroupComboBox ageGroup,
                       Provider<DateTimeField> dateTimeFieldProvider) {
        super(eventBus, driver);
        this.messages = messages;
        // Provided fields are used as they stand, so they are assigned before createAndBindUi.
        this.channel = channel;
        this.ageGroup = ageGroup;
        // One field each: a widget can sit in one place only.
        this.start = dateTimeFieldProvider.get();
        this.stop = dateTimeFieldProvider.get();

        initWidget(uiBinder.createAndBindUi(this));

        // The validators name the other field in their message.
        start.setName(messages.start());
        stop.setName(messages.stop());
        TwoDatesCompareValidator.attachTo(start, stop);

        // Runs after binding so the driver sees the filled-in sub-editor fields rather than nulls.
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(EpgEvent entity) {
        // A null id marks an event not yet saved. Otherwise, for id 7 and title "News", the heading
        // is epgEvent() followed by "[7]: News".
        if (entity.getId() == null) {
            return messages.newEpgEvent();
        } else {
            return messages.epgEvent() + "[" + entity.getId() + "]: " + entity.getTitle();
        }
    }

    interface Binder extends UiBinder<Widget, EpgEventEditorView> {}

    /**
     * Driver generated by GWT with this view as the root editor, so each field named after an
     * EpgEvent property becomes a sub-editor of that property.
     */
    interface Driver extends SimpleBeanEditorDriver<EpgEvent, EpgEventEditorView> {}

    @UiField(provided = true)
    ChannelComboBox channel;

    @UiField(provided = true)
    DateTimeField start;

    @UiField(provided = true)
    DateTimeField stop;

    /**
     * Not provided, so UiBinder creates it from the template.
     */
    @UiField
    TextField title;

    @UiField
    TextArea description;

    @UiField(provided = true)
    AgeGroupComboBox ageGroup;

    // service
    protected AdmMessages messages;
}
