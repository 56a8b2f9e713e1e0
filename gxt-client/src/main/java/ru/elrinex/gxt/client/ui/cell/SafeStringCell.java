/*
 * A GXT cell that shows any value as plain text: the caller's StringRenderFunction turns the value
 * into a String, and SafeHtmlUtils.fromString escapes it.
 */
package ru.elrinex.gxt.client.ui.cell;

import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.text.shared.AbstractSafeHtmlRenderer;
import com.sencha.gxt.cell.core.client.SimpleSafeHtmlCell;

public class SafeStringCell<T> extends SimpleSafeHtmlCell<T> {

    @FunctionalInterface
    public interface StringRenderFunction<T> {
        String render(T object);
    }

    public SafeStringCell(StringRenderFunction<T> fn, String... consumedEvents) {
        super(new AbstractSafeHtmlRenderer<T>() {
            @Override
            public SafeHtml render(T object) {
                // Escaping turns "<b>" into "&lt;b&gt;", so markup in the value shows literally.
                return SafeHtmlUtils.fromString(fn.render(object));
            }
        }, consumedEvents);

    }
}
