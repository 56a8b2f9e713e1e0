/*
 * A folder entry that keeps its children in insertion order. addChild accepts duplicates and null
 * without checks.
 */
package ru.elrinex.middleware.adm.client.data.model.menu;

import com.google.gwt.resources.client.ImageResource;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu folder. Its children are only a list here; the store takes them in when it adds them.
 */
public class FolderMenuItem extends BaseMenuItem {

    private final List<BaseMenuItem> children = new ArrayList<>();

    public FolderMenuItem(String key, String text, ImageResource icon) {
        super(key, text, icon);
    }

    public void addChild(BaseMenuItem child) {
        children.add(child);
    }

    public List<BaseMenuItem> getChildren() {
        // Returns the live list, so anything added through it changes this folder directly.
        return children;
    }
}
