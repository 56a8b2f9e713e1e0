/*
 * Base of the menu entries, holding the key, label and icon; all three are final and set once by a
 * subclass constructor.
 */
package ru.elrinex.middleware.adm.client.data.model.menu;

import com.google.gwt.resources.client.ImageResource;

/**
 * An entry of the main menu tree: a folder or a link. The key identifies it in the whole tree.
 */
public abstract class BaseMenuItem {

    /**
     * Also serves as the model key through BaseMenuItemProperties.key(); nothing here checks that
     * keys are unique.
     */
    private final String key;
    private final String text;
    private final ImageResource icon;

    protected BaseMenuItem(String key, String text, ImageResource icon) {
        this.key = key;
        this.text = text;
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public ImageResource getIcon() {
        return icon;
    }
}
