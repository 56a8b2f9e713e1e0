/*
 * Offers every EpgMergeDepthMode constant in a read-only drop-down, each labelled through a
 * localized message chosen by the constant's name.
 */
package ru.elrinex.middleware.adm.client.application.ui.form;

import com.google.inject.Inject;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;

import java.util.Arrays;

import ru.elrinex.middleware.adm.client.application.AdmMessages;
import ru.elrinex.middleware.util.EpgMergeDepthMode;

/**
 * Where the merge of an EPG source into channel EPG starts, labelled by the localized mode name.
 */
public class EpgMergeDepthModeComboBox extends SimpleComboBox<EpgMergeDepthMode> {

    @Inject
    public EpgMergeDepthModeComboBox(AdmMessages messages) {
        // The message gets mode.name(), so renaming a constant changes which message text it
        // receives.
        super(mode -> messages.epgSource_depthOfMergeEpg(mode.name()));
        add(Arrays.asList(EpgMergeDepthMode.values()));
        // With editing off, the value can only be one of the listed modes.
        setEditable(false);
        setTriggerAction(ComboBoxCell.TriggerAction.ALL);
    }
}
