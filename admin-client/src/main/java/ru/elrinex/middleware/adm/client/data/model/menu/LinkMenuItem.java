/*
 * Leaf menu entry that adds a navigation token to the key, text and icon of its base.
 */
package ru.elrinex.middleware.adm.client.data.model.menu;

import com.google.gwt.resources.client.ImageResource;

/**
 * A menu link: a click reveals the place of its token.
 */
public class LinkMenuItem extends BaseMenuItem {

    private final String token;

    /**
     * The parameter order is key, token, text, icon, unlike the base's key, text, icon.
     */
    public LinkMenuItem(String key, String token, String text, ImageResource icon) {
        super(key, text, icon);
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
