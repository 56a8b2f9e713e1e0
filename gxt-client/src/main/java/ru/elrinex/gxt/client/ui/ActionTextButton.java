/*
 * A GXT text button that takes its select behaviour from EntityAction objects and records each
 * registration so removeActions can detach them together.
 */
package ru.elrinex.gxt.client.ui;

import com.google.web.bindery.event.shared.HandlerRegistration;
import com.sencha.gxt.widget.core.client.button.TextButton;

import java.util.ArrayList;
import java.util.List;

import ru.elrinex.gxt.client.action.EntityAction;

public class ActionTextButton extends TextButton {

    /**
     * Every registration made by addAction, in call order.
     */
    private final List<HandlerRegistration> handlerRegistrations = new ArrayList<>();

    /**
     * Several actions may be added; each one's selection handler runs when the button is selected.
     */
    public HandlerRegistration addAction(EntityAction entityAction) {
        HandlerRegistration handler = addSelectHandler(entityAction.getSelectionHandler());
        handlerRegistrations.add(handler);
        return handler;
    }

    public void removeActions() {
        for(HandlerRegistration handler : handlerRegistrations) {
            handler.removeHandler();
        }
    }

}
