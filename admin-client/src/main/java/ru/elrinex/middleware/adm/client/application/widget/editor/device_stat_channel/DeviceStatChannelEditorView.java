/*
 * Edits a DeviceStatChannel record. It has date fields for the statistics period, the session and
 * the save time, integer spinners for frame, loss and demux counters, and injected combo boxes
 * that choose the channel and the device. The combo boxes are assigned before UiBinder builds the
 * layout, and the driver is initialized afterwards against the bound fields. On each attach, all
 * five date fields get a DateTimePropertyEditor built from the localized format, so they show both
 * date and time. The heading shows the channel's display name for stored records.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.device_stat_channel;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.i18n.shared.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.DateField;
import com.sencha.gxt.widget.core.client.form.DateTimePropertyEditor;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.DeviceComboBox;
import ru.elrinex.middleware.model.DeviceStatChannel;

/**
 * Device statistic channel editor view
 */
public class DeviceStatChannelEditorView extends AbstractEditorView<DeviceStatChannel, Integer> {
    @UiField
    DateField dateStart;
    @UiField
    DateField dateEnd;
    @UiField
    DateField sessionStart;
    @UiField
    DateField sessionEnd;
    @UiField
    IntegerSpinnerField videoFrames;
    @UiField
    IntegerSpinnerField lostVideoFrames;
    @UiField
    IntegerSpinnerField audioFrames;
    @UiField
    IntegerSpinnerField lostAudioFrames;
    @UiField
    IntegerSpinnerField demuxDiscontinuity;
    @UiField
    IntegerSpinnerField demuxCorrupted;
    @UiField
    IntegerSpinnerField netsolDrops;
    @UiField
    DateField saveTime;
    @UiField(provided = true)
    ChannelComboBox channel;
    @UiField(provided = true)
    DeviceComboBox device;

    protected AdmMessages message;

    @Inject
    DeviceStatChannelEditorView(Binder uiBinder, EventBus eventBus, final Driver driver,
            AdmMessages message, ChannelComboBox channelComboBox,
            DeviceComboBox deviceComboBox) {
        super(eventBus, driver);

        this.message = message;
        // Provided fields must be set before createAndBindUi, which places these instances instead
        // of creating new ones.
        this.channel = channelComboBox;
        this.device = deviceComboBox;

        Widget widget = uiBinder.createAndBindUi(this);
        super.initWidget(widget);

        // Initialized after binding so that all UiBinder fields are present when the driver
        // collects its editors.
        driver.initialize(this);
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // This runs again on every attach. Each date field gets its own property editor, built
        // from the same localized pattern.
        dateStart.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat.getFormat(message.dateTime_dateTimeFormat())));
        dateEnd.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat.getFormat(message.dateTime_dateTimeFormat())));
        sessionStart.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat.getFormat(message.dateTime_dateTimeFormat())));
        sessionEnd.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat.getFormat(message.dateTime_dateTimeFormat())));
        saveTime.setPropertyEditor(new DateTimePropertyEditor(DateTimeFormat.getFormat(message.dateTime_dateTimeFormat())));
    }

    @Override
    public String getWindowHeading(DeviceStatChannel entity) {
        // A record with a null id has not been stored yet, so it gets the generic new-entity
        // title.
        if (entity.getId() == null) {
            return message.newEntity();
        } else {
            // For example, id 12 on a channel whose display name is "News" gives the
            // channel-statistics text followed by "[12]: News".
            return message.deviceStatChannel_channelStatistics() + "[" + entity.getId() + "]: " + entity.getChannel().getDisplayName();
        }
    }

    interface Binder extends UiBinder<Widget, DeviceStatChannelEditorView> {}

    interface Driver extends SimpleBeanEditorDriver<DeviceStatChannel, DeviceStatChannelEditorView> {}

}
