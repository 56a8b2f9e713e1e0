/*
 * Read-only drop-down of InputUrl items, keyed by properties.key() and labelled by nameLabel. Its
 * store starts empty.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.ComboBox;

import ru.elrinex.middleware.adm.client.data.properties.InputUrlProperties;
import ru.elrinex.middleware.model.InputUrl;

/**
 * One of the channel's own input URLs, which the editor puts into the store.
 */
public class InputUrlComboBox extends ComboBox<InputUrl> {

    @Inject
    public InputUrlComboBox(InputUrlProperties properties) {
        // The list store's key provider identifies items, so two URLs with the same key count as
        // one item.
        super(new ListStore<>(properties.key()), properties.nameLabel());
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        setEditable(false);
    }
}
