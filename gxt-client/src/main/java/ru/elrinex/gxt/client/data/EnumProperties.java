package ru.elrinex.gxt.client.data;

import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;

/**
 * Property-related information about enum type.
 * <br>
 * See {@link Editor.Path} for more information about path in getters.
 */
public interface EnumProperties<E> extends ImprovedPropertyAccess<E, Integer> {

    /**
     * id and key both resolve to the enum's ordinal, so the model key is the constant's position,
     * not its name.
     */
    @Override
    @Editor.Path("ordinal")
    ValueProvider<E, Integer> id();

    @Override
    @Editor.Path("ordinal")
    ModelKeyProvider<E> key();

    ValueProvider<E, Integer> ordinal();

    ValueProvider<E, String> name();

    /**
     * The label shows the constant's name.
     */
    @Editor.Path("name")
    LabelProvider<E> nameLabel();

}
