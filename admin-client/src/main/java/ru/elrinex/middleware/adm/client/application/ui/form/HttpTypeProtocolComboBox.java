/*
 * Read-only, required drop-down whose values are the names of the HttpMediaServer.HttpType
 * constants, shown as they are.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import ru.elrinex.middleware.model.media.HttpMediaServer;

/**
 * Scheme of an HTTP media server: the name of an HttpMediaServer.HttpType constant (HTTP, HTTPS),
 * which is what the server's httpType property holds.
 */
public class HttpTypeProtocolComboBox extends SimpleComboBox<String> {

    public HttpTypeProtocolComboBox() {
        super(type -> type);
        // Adds the names in the enum's declaration order.
        for (HttpMediaServer.HttpType httpType : HttpMediaServer.HttpType.values()) {
            add(httpType.name());
        }
        setEditable(false);
        // An empty value fails the field's validation.
        setAllowBlank(false);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }
}
