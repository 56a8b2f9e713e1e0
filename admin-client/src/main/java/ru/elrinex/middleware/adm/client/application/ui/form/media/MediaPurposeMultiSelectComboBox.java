/*
 * Multi-select drop-down offering every Media.Purpose constant. Each constant's name serves both
 * as its store key and as its label.
 */
package ru.elrinex.middleware.adm.client.application.ui.form.media;

import com.google.inject.Inject;
import com.sencha.gxt.data.shared.ListStore;

import java.util.Arrays;

import ru.elrinex.gxt.client.ui.form.multiselect_combobox.MultiSelectComboBox;
import ru.elrinex.middleware.model.media.Media;

/**
 * The purposes of a media (live, timeshift): any number of them, ticked in a drop-down list and
 * shown joined by commas. Labelled by the constant's name; there are no localized purpose names.
 */
public class MediaPurposeMultiSelectComboBox extends MultiSelectComboBox<Media.Purpose> {

    @Inject
    public MediaPurposeMultiSelectComboBox() {
        // Keying by name makes each constant one item, since constant names are unique.
        super(new ListStore<Media.Purpose>(Media.Purpose::name), Media.Purpose::name);
        // Adds all purposes, in declaration order.
        getStore().addAll(Arrays.asList(Media.Purpose.values()));
        // The value comes from the ticked items only; typed text would be ignored anyway.
        setEditable(false);
    }
}
