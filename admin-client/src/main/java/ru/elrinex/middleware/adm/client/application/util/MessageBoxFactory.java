/*
 * Builds GXT alert boxes whose title is the warning text from the injected AdmMessages, so callers
 * pass only the body text.
 */
package ru.elrinex.middleware.adm.client.application.util;

import com.google.inject.Inject;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;

import ru.elrinex.middleware.adm.client.application.AdmMessages;

/**
 * Message boxes with the admin UI's titles.
 */
public class MessageBoxFactory {

    private final AdmMessages messages;

    @Inject
    public MessageBoxFactory(AdmMessages messages) {
        this.messages = messages;
    }

    /**
     * Returns a new box on every call; showing it is left to the caller.
     */
    public AlertMessageBox warning(String text) {
        return new AlertMessageBox(messages.warning(), text);
    }
}
