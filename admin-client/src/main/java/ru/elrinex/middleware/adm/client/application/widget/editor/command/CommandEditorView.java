package ru.elrinex.middleware.adm.client.application.widget.editor.command;

import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.dispatch.rest.delegates.client.ResourceDelegate;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Field;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.EmptyValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.ui.ActionTextButton;
import ru.elrinex.gxt.client.ui.field.DateTimeField;
import ru.elrinex.gxt.client.ui.form.validator.TwoDatesCompareValidator;
import ru.elrinex.gxt.client.widget.editor.AbstractEditorViewWithUiHandlers;
import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.adm.client.application.ui.form.ChannelComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.MessageCommandTypeComboBox;
import ru.elrinex.middleware.adm.client.application.ui.form.StartApplicationCommandTypeComboBox;
import ru.elrinex.middleware.api.admin.resource.ChannelResource;
import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.command.Command;
import ru.elrinex.middleware.model.command.GetLogsCommand;
import ru.elrinex.middleware.model.command.GetScreenshotCommand;
import ru.elrinex.middleware.model.command.MessageCommand;
import ru.elrinex.middleware.model.command.RefreshChannelListCommand;
import ru.elrinex.middleware.model.command.ReloadCommand;
import ru.elrinex.middleware.model.command.RestartCommand;
import ru.elrinex.middleware.model.command.StartApplicationCommand;
import ru.elrinex.middleware.model.command.StartVncReverseCommand;
import ru.elrinex.middleware.model.command.SwitchToChannelCommand;
import ru.elrinex.middleware.util.MessageCommandType;

public class CommandEditorView
        extends AbstractEditorViewWithUiHandlers<Command, Integer, CommandEditorUiHandlers>
        implements CommandEditorPresenter.MyView {

    /**
     * Delay bounds in seconds, applied both as validators and as spinner limits in addValidators.
     */
    private static final Integer MIN_DELAY_SEC = 0;
    private static final Integer MAX_DELAY_SEC = 65535; // 18 hours
    private static final Integer DEFAULT_DELAY_SEC = 10;

    @Editor.Ignore
    @UiField(provided = true)
    MessageCommandTypeComboBox type;

    @Editor.Ignore
    @UiField(provided = true)
    StartApplicationCommandTypeComboBox applicationType;

    @Editor.Ignore
    @UiField
    IntegerSpinnerField delay;

    @Editor.Ignore
    @UiField(provided = true)
    ChannelComboBox channelComboBox;

    @Editor.Ignore
    @UiField
    TextArea text;
    @Editor.Ignore
    @UiField
    TextField params;
    @Editor.Ignore
    @UiField
    TextField host;
    @Editor.Ignore
    @UiField
    IntegerField port;

    @Editor.Ignore
    @UiField
    TextField title;

    /**
     * Not ignored, so the driver binds these two. Each comes from its own provider call so the two
     * dates stay separate widgets.
     */
    @UiField(provided = true)
    DateTimeField postTime;
    @UiField(provided = true)
    DateTimeField ttl;

    @UiField
    FieldLabel applicationTypeLabel,
            paramsLabel,
            typeLabel,
            hostLabel,
            portLabel,
            delayLabel,
            channelLabel,
            textLabel,
            titleLabel,
            ttlLabel,
            postTimeLabel,
            instantlyLabel;
    @UiField
    VerticalLayoutContainer layoutContainer;

    @Editor.Ignore
    @UiField
    CheckBox instantly;

    @Editor.Ignore
    ResourceDelegate<ChannelResource> channelResourceDelegate;

    @Editor.Ignore
    ActionTextButton sendButton = new ActionTextButton();

    protected AdmMessages messages;

    @Inject
    CommandEditorView(Binder binder,
                      EventBus eventBus,
                      Driver driver,
                      AdmMessages messages,
                      MessageCommandTypeComboBox messageCommandTypeComboBox,
                      StartApplicationCommandTypeComboBox applicationType,
                      ChannelComboBox newChannelComboBox,
                      Provider<DateTimeField> dateTimeFieldProvider,
                      ResourceDelegate<ChannelResource> channelResourceDelegate) {
        super(eventBus, driver);
        this.type = messageCommandTypeComboBox;
        this.messages = messages;
        this.applicationType = applicationType;
        this.channelResourceDelegate = channelResourceDelegate;
        this.channelComboBox = newChannelComboBox;
        // Provided fields must be set before createAndBindUi, which uses them instead of creating
        // its own.
        postTime = dateTimeFieldProvider.get();
        ttl = dateTimeFieldProvider.get();
        initWidget(binder.createAndBindUi(this));
        // Runs after binding so the driver sees the bound sub-editors.
        driver.initialize(this);
        // Commands are sent, not saved, so both save buttons give way to the send button.
        window.getButtonBar().remove(saveAndCloseButton);
        window.getButtonBar().remove(saveButton);
        window.addButton(sendButton);
        componentsToDisableDuringMask.add(sendButton);

        instantly.setValue(true);
        type.setValue(MessageCommandType.NOTIFY, true);
        sendButton.setText(messages.send());
        // These fields are @Editor.Ignore, so the driver never validates them; driverHasErrors and
        // getDriverErrors check them here. The list already exists because field initializers run
        // before the constructor body.
        extraValidationComponent.add(this.applicationType);
        extraValidationComponent.add(params);
        extraValidationComponent.add(channelComboBox);
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        addValidators();
        // Records the attached height as the base that onTypeSelection adds the title height to.
        window.setMinHeight(window.getOffsetHeight());
    }

    @Override
    public void decorateEditEntryView(Command entity) {
        super.decorateEditEntryView(entity);
        edit(entity);
        setReadOnly(true);
        sendButton.hide();
    }

    /**
     * Besides validators, this sets delay to 10, overwriting whatever delay it held at attach
     * time.
     */
    private void addValidators() {
        TwoDatesCompareValidator.attachTo(postTime, ttl);
        delay.addValidator(new MinNumberValidator<>(MIN_DELAY_SEC));
        delay.addValidator(new MaxNumberValidator<>(MAX_DELAY_SEC));
        delay.setMinValue(MIN_DELAY_SEC);
        delay.setMaxValue(MAX_DELAY_SEC);
        delay.setValue(DEFAULT_DELAY_SEC);
        delay.setAllowNegative(false);
        title.addValidator(new MaxLengthValidator(100));
        text.addValidator(new MaxLengthValidator(512));
        port.addValidator(new MinNumberValidator<>(0));
        channelComboBox.addValidator(new EmptyValidator<>());
        applicationType.addValidator(new EmptyValidator<>());
        postTime.addValidator(new EmptyValidator<>());
    }

    private List<Field<?>> extraValidationComponent = new ArrayList<>();

    @UiHandler("instantly")
    public void onInstantlyChange(ChangeEvent changeEvent) {
        if (instantly.getValue()) {
            ttlLabel.disable();
            postTimeLabel.disable();
        } else {
            ttlLabel.enable();
            postTimeLabel.enable();
        }
    }

    @UiHandler("type")
    public void onTypeSelection(SelectionEvent<MessageCommandType> selectionEvent) {

        // type must hold a value here, since switching on a null enum throws. Other types leave
        // delay and title alone but still resize.
        switch ((MessageCommandType) type.getCurrentValue()) {
            case NOTIFY:
                delay.setValue(DEFAULT_DELAY_SEC);
                titleLabel.hide();
                break;
            case CONFIRM:
                delay.setValue(MIN_DELAY_SEC);
                titleLabel.show();
                break;
        }
        window.clearSizeCache();
        window.setWidth(window.getOffsetWidth());
        // Height grows by the title field, e.g. a 300 px base and a 24 px title give 324 px.
        window.setHeight(window.getMinHeight() + title.getOffsetHeight());
    }

    @Override
    public String getWindowHeading(Command entity) {
        // A command without an id gives a heading ending in "[null]".
        return messages.commandEditor_title(entity.getCommandName()) + "[" + entity.getId() + "]";
    }

    @Override
    public void edit(Command entity) {

        super.edit(entity);
        hideOptionalLabel();
        instantlyLabel.show();
        postTimeLabel.show();
        ttlLabel.show();
        ttl.setValue(entity.getTtl());
        postTime.setValue(entity.getPostTime());

        // Then the handler is called directly so the date labels match; it never reads its event,
        // so null is fine.
        instantly.setValue(isInstantly(entity), true);
        onInstantlyChange(null);

        if (entity instanceof MessageCommand) {
            typeLabel.show();
            delayLabel.show();
            textLabel.show();

            MessageCommand messageCommand = (MessageCommand) entity;

            // An unknown type name yields null and leaves the combo as it was.
            MessageCommandType commandType = MessageCommandType.of(messageCommand.getType());
            if (commandType != null) {
                type.setValue(commandType, true);
                // This resets delay to the type default. The stored delay set just below must come
                // after it or it would be lost.
                onTypeSelection(null);
            }

            delay.setValue(messageCommand.getDelay());
            text.setValue(messageCommand.getText());
            title.setValue(messageCommand.getTitle());
        } else if (entity instanceof StartVncReverseCommand) {
            StartVncReverseCommand startVncReverseCommand = (StartVncReverseCommand) entity;

            String host = startVncReverseCommand.getHost();
            this.host.setValue(host);
            port.setValue(startVncReverseCommand.getPort());
            if (entity.getId() == null && !host.equals("127.0.0.1")) {
                sendButton.fireEvent(new SelectEvent() {
                });
            }
            hostLabel.show();
            portLabel.show();

            instantlyLabel.hide();
            postTimeLabel.hide();
            ttlLabel.hide();
        } else if (entity instanceof StartApplicationCommand) {
            applicationTypeLabel.show();
            paramsLabel.show();

            applicationType.setValue(((StartApplicationCommand) entity).getApplication());
            params.setValue(((StartApplicationCommand) entity).getParams());
        } else if (entity instanceof SwitchToChannelCommand) {
            // Relabels the shared delay and text fields for channel switching. type is set without
            // events, so onTypeSelection does not run.
            delayLabel.setText(messages.commandsTab_switchChanelCommandMessageDelay());
            textLabel.setText(messages.commandsTab_switchChanelCommandMessageText());
            delayLabel.show();
            textLabel.show();
            type.setValue(MessageCommandType.NOTIFY);

            channelLabel.show();

            // The loader is registered before the stored channel is put in the combo.
            getUiHandlers().registerChannelComboBoxLoader();

            channelComboBox.setValue(((SwitchToChannelCommand) entity).getChannel());
            layoutContainer.setWidth(600);
        }
    }

    private void hideOptionalLabel() {
        typeLabel.hide();
        delayLabel.hide();
        titleLabel.hide();
        textLabel.hide();
        portLabel.hide();
        hostLabel.hide();
        applicationTypeLabel.hide();
        paramsLabel.hide();
        channelLabel.hide();
    }

    /**
     * True only when both dates are unset; one date alone means a scheduled command.
     */
    private Boolean isInstantly(Command entity) {
        return entity.getPostTime() == null && entity.getTtl() == null;
    }

    @Override
    public Command driverFlushEntity() {
        return super.driverFlushEntity();
    }

    @Override
    public boolean driverHasErrors() {
        boolean hasError = false;
        // Hidden fields are skipped, so a type only validates the fields it shows. Every visible
        // field is evaluated, with no early exit.
        for (Field component : extraValidationComponent) {
            if (component.isVisible(true)) {
                hasError |= !component.isValid(false);
            }
        }
        hasError |= super.driverHasErrors();
        return hasError;
    }

    @Override
    public List<EditorError> getDriverErrors() {
        List<EditorError> errors = new ArrayList<>();
        for (Field component : extraValidationComponent) {
            if (component.isVisible(true)) {
                errors.addAll(component.getErrors());
            }
        }

        errors.addAll(super.getDriverErrors());

        return errors;
    }

    //copies the values of the editor-ignored fields into the given command
    public Command flushCommand(Command command){
        if (command instanceof MessageCommand) {
            MessageCommand messageCommand = (MessageCommand) command;
            messageCommand.setType(type.getCurrentValue().getName());
            messageCommand.setTitle(title.getCurrentValue());
            messageCommand.setDelay(delay.getCurrentValue());
            messageCommand.setText(text.getCurrentValue());
            return messageCommand;
        } else if (command instanceof SwitchToChannelCommand) {
            final SwitchToChannelCommand switchToChannelCommand = (SwitchToChannelCommand) command;
            final Channel selectedChannel = channelComboBox.getCurrentValue();
            // With no channel selected, the command keeps the channel it already had.
            if (selectedChannel != null) {
                switchToChannelCommand.setChannel(selectedChannel);
            }

        } else if (command instanceof StartVncReverseCommand) {
            StartVncReverseCommand startVncReverseCommand = (StartVncReverseCommand) command;
            startVncReverseCommand.setHost(host.getCurrentValue());
            startVncReverseCommand.setPort(port.getCurrentValue());
        } else if (command instanceof StartApplicationCommand) {
            StartApplicationCommand startApplicationCommand = (StartApplicationCommand) command;
            startApplicationCommand.setApplication(applicationType.getCurrentValue());
            startApplicationCommand.setParams(params.getCurrentValue());
        } else if (command instanceof RefreshChannelListCommand
                || command instanceof ReloadCommand
                || command instanceof GetScreenshotCommand
                || command instanceof GetLogsCommand
                || command instanceof RestartCommand
                ) {
            return command;
        }else {
            GWT.log("Warning: unknown command");
        }

        return command;
    }

    public Command getBasicCommand() {
        // The driver flushes the bound dates first; then the ignored fields are copied over them.
        Command command = super.driverFlushEntity();
        return flushCommand(command);
    }

    public void setReadOnly(boolean readOnly) {
        type.setReadOnly(readOnly);
        delay.setReadOnly(readOnly);
        title.setReadOnly(readOnly);
        text.setReadOnly(readOnly);
        host.setReadOnly(readOnly);
        port.setReadOnly(readOnly);
        instantly.disable();
        ttl.setReadOnly(readOnly);
        postTime.setReadOnly(readOnly);
    }

    @Editor.Ignore
    public ActionTextButton getSendButton() {
        return sendButton;
    }

    interface Binder extends UiBinder<Widget, CommandEditorView> {
    }

    interface Driver extends SimpleBeanEditorDriver<Command, CommandEditorView> {
    }


}
