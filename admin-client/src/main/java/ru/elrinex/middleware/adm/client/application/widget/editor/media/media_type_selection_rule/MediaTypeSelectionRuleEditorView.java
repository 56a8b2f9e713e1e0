/*
 * Builds the rule editor's widget tree from injected combo boxes and a UiBinder template, then
 * lets the editor driver bind the fields. The constructor fixes the order: provided combo boxes
 * first, then binding, then driver initialization. getWindowHeading is the only other behaviour.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.media.media_type_selection_rule;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.MediaRuleProviderComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.media.MediaTypeComboBox;
import ru.elrinex.middleware.model.media.MediaTypeSelectionRule;

/**
 * Editor window for a MediaTypeSelectionRule: its priority, the conditions (provider and device
 * type, empty matching any) and the actions (the live and DVR media types chosen). The driver
 * binds each field to the rule's property of the same name.
 */
public class MediaTypeSelectionRuleEditorView extends AbstractEditorView<MediaTypeSelectionRule, Integer> {

    /**
     * The two MediaTypeComboBox parameters are two separate arguments, one for the live media type
     * field and one for the DVR media type field.
     */
    @Inject
    MediaTypeSelectionRuleEditorView(Binder uiBinder,
                                     EventBus eventBus,
                                     Driver driver,
                                     AdmMessages messages,
                                     MediaRuleProviderComboBox provider,
                                     DeviceTypeComboBox deviceType,
                                     MediaTypeComboBox mediaType,
                                     MediaTypeComboBox dvrMediaType) {
        // The event bus and driver go to the base view before any widget exists.
        super(eventBus, driver);
        this.messages = messages;
        // Must be assigned before createAndBindUi, because a provided UiField is used as it stands.
        this.provider = provider;
        this.deviceType = deviceType;
        this.mediaType = mediaType;
        this.dvrMediaType = dvrMediaType;

        initWidget(uiBinder.createAndBindUi(this));

        // Runs after binding so the driver sees the bound sub-editor fields.
        driver.initialize(this);
    }

    /**
     * For id 7 the heading is media_mediaRules() followed by "[7]". Unlike the other editors, it
     * has no name part.
     */
    @Override
    public String getWindowHeading(MediaTypeSelectionRule entity) {
        if (entity.getId() == null) {
            // A null id marks a rule that has not been saved yet.
            return messages.newEntity();
        } else {
            return messages.media_mediaRules() + "[" + entity.getId() + "]";
        }
    }

    interface Binder extends UiBinder<Widget, MediaTypeSelectionRuleEditorView> {}

    /**
     * Driver over this view's fields; it reads and writes the rule properties with the same names.
     */
    interface Driver extends SimpleBeanEditorDriver<MediaTypeSelectionRule, MediaTypeSelectionRuleEditorView> {}

    /**
     * Created by the template rather than injected.
     */
    @UiField
    IntegerSpinnerField priority;

    /**
     * Injected and assigned in the constructor.
     */
    @UiField(provided = true)
    MediaRuleProviderComboBox provider;

    @UiField(provided = true)
    DeviceTypeComboBox deviceType;

    @UiField(provided = true)
    MediaTypeComboBox mediaType;

    /**
     * A second MediaTypeComboBox, bound to the rule's dvrMediaType property.
     */
    @UiField(provided = true)
    MediaTypeComboBox dvrMediaType;

    // service
    protected AdmMessages messages;
}
