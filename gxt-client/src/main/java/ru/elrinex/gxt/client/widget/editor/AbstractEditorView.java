/*
 * Default editor window for AbstractEditorPresenter: wraps the subclass's form in a modal GXT
 * Window with Save and Save-and-close buttons and binds the entity through a GWT bean editor
 * driver. Subclasses must call initWidget with their form before the view is used, which installs
 * the window as this view's widget. Masking is deferred: the buttons are disabled at once, and the
 * window mask appears only if unmask has not run within deferredMaskDelay.
 */
package ru.elrinex.gxt.client.widget.editor;

import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.data.ImprovedPropertyAccess;
import ru.elrinex.gxt.client.messages.GMessages;
import ru.elrinex.gxt.client.util.DeferredMaskTask;
import ru.elrinex.gxt.client.util.SuperDevModeIndicator;
import ru.elrinex.gxt.client.widget.WindowView;

public class AbstractEditorView<T, ID> extends WindowView implements AbstractEditorPresenter.MyView<T, ID>, Editor<T> {

    /**
     * Passed to deferredMaskTask.delay on every mask call; defaults to 0.
     */
    private int deferredMaskDelay = 0;

    // use a timer so that the "Loading..." binding message is not shown up if the required
    // loading time is < deferredMaskDelay
    protected DeferredMaskTask deferredMaskTask = new DeferredMaskTask() {
        // Masks the window with the text stored by the latest mask call.
        @Override
        public void onExecute() {
            window.mask(getText());
        }
    };

    protected SimpleBeanEditorDriver<T, ? extends AbstractEditorView<T, ID>> driver;
    protected Window window = new Window();
    protected GMessages messages;
    /**
     * Filled by initWidget with both save buttons; mask disables and unmask re-enables every
     * entry.
     */
    protected List<Component> componentsToDisableDuringMask = new ArrayList<>();
    protected ImprovedPropertyAccess<T, ID> propertyAccess;

    @Ignore
    protected TextButton saveButton = new TextButton();
    @Ignore
    protected TextButton saveAndCloseButton = new TextButton();

    public AbstractEditorView(EventBus eventBus, SimpleBeanEditorDriver<T, ? extends AbstractEditorView<T, ID>> driver) {
        super(eventBus);
        this.driver = driver;
    }

    @Inject
    public void setMessages(GMessages messages) {
        this.messages = messages;
        saveButton.setText(messages.save());
        saveAndCloseButton.setText(messages.saveAndClose());
    }

    public int getDeferredMaskDelay() {
        return deferredMaskDelay;
    }

    public void setDeferredMaskDelay(int deferredMaskDelay) {
        this.deferredMaskDelay = deferredMaskDelay;
    }

    @Override
	public void setPropertyAccess(ImprovedPropertyAccess<T, ID> propertyAccess) {
		this.propertyAccess = propertyAccess;
	}

    @Override
    public void decorateAddEntryView() {

    }

    @Override
    public void decorateEditEntryView(T entity) {

    }

    protected void initWidget(IsWidget widget) {

        VerticalLayoutContainer vlc = new VerticalLayoutContainer();
        window.setWidget(vlc);
        window.setModal(true);

        // Size logging on resize is attached only in Super Dev Mode, and it logs only when the
        // form is a Component.
        if (SuperDevModeIndicator.INSTANCE.isSuperDevMode()) {
            window.addResizeHandler(event -> {
                if (widget instanceof Component) {
                    Component cmp = (Component) widget;
                    GWT.log("Window resized to " + event.getWidth() + "x" + event.getHeight() + ", component size: " + cmp.getOffsetWidth() + "x" + cmp.getOffsetHeight());
                }
            });
        }

        SimpleContainer widgetContainer = new SimpleContainer();
        widgetContainer.setWidget(widget);
        // VerticalLayoutData(1, 1) lets the form container take the full width and height of the
        // window.
        vlc.add(widgetContainer, new VerticalLayoutContainer.VerticalLayoutData(1, 1));

        window.addButton(saveButton);
        window.addButton(saveAndCloseButton);
        componentsToDisableDuringMask.add(saveButton);
        componentsToDisableDuringMask.add(saveAndCloseButton);

        // Registering the window as this view's widget is what makes WindowView.asWindow work.
        super.initWidget(window);
    }

    @Override
    public void show() {
        window.show();
    }

    @Override
    public void hide() {
        window.hide();
    }

    @Override
    public void edit(T entity) {
        // The heading is set from the incoming entity before the driver binds it.
        window.setHeadingText(getWindowHeading(entity));
        driver.edit(entity);
    }

    public String getWindowHeading(T entity) {
        ID key = propertyAccess.id().getValue(entity);
        // A non-null id yields e.g. "<id label>: 42" for id 42; a null id marks an unsaved entity
        // and gets the new-entity title.
        if (key != null) {
            return messages.id() + ": " + key;
        } else {
            return messages.newEntity();
        }
    }

    @Override
    public void mask(String text) {
        deferredMaskTask.setText(text);
        // The buttons are disabled at once, even while the visual mask is still waiting on its
        // delay.
        componentsToDisableDuringMask.forEach(Component::disable);
        deferredMaskTask.delay(deferredMaskDelay);
    }

    @Override
    public void unmask() {
        // Cancelling first means a request that finishes within the delay never shows the mask.
        deferredMaskTask.cancel();
        window.unmask();
        componentsToDisableDuringMask.forEach(Component::enable);
    }

    @Override
    public boolean driverHasErrors() {
        return driver.hasErrors();
    }

    @Override
    public List<EditorError> getDriverErrors() {
        return driver.getErrors();
    }

    @Override
    public HandlerRegistration addSaveSelectHandler(SelectEvent.SelectHandler handler) {
        return saveButton.addSelectHandler(handler);
    }

    @Override
    public HandlerRegistration addSaveAndCloseSelectHandler(SelectEvent.SelectHandler handler) {
        return saveAndCloseButton.addSelectHandler(handler);
    }

    @Override
    public T driverFlushEntity() {
        // Writes the form's values into the edited object and returns it; any errors found are
        // then available through driverHasErrors.
        return driver.flush();
    }

}
