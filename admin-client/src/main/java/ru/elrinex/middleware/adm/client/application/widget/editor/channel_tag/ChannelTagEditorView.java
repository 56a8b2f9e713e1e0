/*
 * Builds the form that edits a ChannelTag through the GWT Editor framework: the driver binds name,
 * channels, tarifs, enabled and provider to the tag's properties of the same names. The injected
 * dual-list fields and provider combo box are assigned before UiBinder builds the layout, and the
 * driver is initialized after it. The window heading tells a new tag from a saved one.
 */
package ru.elrinex.middleware.adm.client.application.widget.editor.channel_tag;

import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TextField;

import ru.elrinex.gxt.client.widget.editor.AbstractEditorView;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelDualListField;
import ru.elrinex.middleware.adm.client.application.ui.form.ProviderComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.TarifDualListField;
import ru.elrinex.middleware.model.ChannelTag;

public class ChannelTagEditorView extends AbstractEditorView<ChannelTag, Integer> {

    interface Binder extends UiBinder<Widget, ChannelTagEditorView>{}

    interface Driver extends SimpleBeanEditorDriver<ChannelTag, ChannelTagEditorView>{}

    @UiField
    TextField name;

    @UiField(provided = true)
    ChannelDualListField channels;

    @UiField(provided = true)
    TarifDualListField tarifs;

    @UiField
    CheckBox enabled;

    @UiField(provided = true)
    ProviderComboBox provider;

    protected AdmMessages messages;

    @Inject
    ChannelTagEditorView(Binder uiBinder,
                         EventBus eventBus,
                         Driver driver,
                         ChannelDualListField channelDualListField,
                         TarifDualListField tarifDualListField,
                         AdmMessages messages,
                         ProviderComboBox providerComboBox){
        super(eventBus, driver);
        this.channels = channelDualListField;
        this.tarifs = tarifDualListField;
        this.messages = messages;
        this.provider = providerComboBox;

        // The provided fields are set before createAndBindUi(), and the driver is initialized
        // after binding so it sees the bound fields.
        initWidget(uiBinder.createAndBindUi(this));
        driver.initialize(this);
    }

    @Override
    public String getWindowHeading(ChannelTag entity) {
        // A null id marks an unsaved tag. For example, id 3 named "Sport" gives channelTag() +
        // "[3]: Sport".
        if(entity.getId() == null){
            return messages.newChannelTag();
        }else{
            return messages.channelTag() + "[" + entity.getId() + "]: " + entity.getName();
        }
    }
}
