/*
 * A field label that prepares itself each time a tooltip is set. It adds a class from an injected
 * CSS bundle to its label element. If no tooltip configuration exists yet, it creates one anchored
 * below the label with zero mouse offset. Both setters do this preparation before handing over to
 * FieldLabel, and the SafeHtml setter passes the HTML's string form.
 */
package ru.elrinex.gxt.client.ui.form;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

/**
 * Extended for adding tips.
 */
public class ImprovedFieldLabel extends FieldLabel {

    interface LabelStyle extends CssResource {
        String label();
    }

    interface LabelResource extends ClientBundle {
        LabelResource INSTANCE = GWT.create(LabelResource.class);

        @Source("ImprovedFieldLabel.css")
        LabelStyle labelStyle();
    }

    @Override
    public void setToolTip(String text) {
        defaultConfig();
        super.setToolTip(text);
    }

    public void setToolTip(SafeHtml html) {
        defaultConfig();
        super.setToolTip(html.asString());
    }

    private void defaultConfig() {
        addCssStyleLabel();

        // Only a missing config is replaced, so a config set beforehand keeps its own offsets and
        // anchor.
        if (toolTipConfig == null) {
            toolTipConfig = new ToolTipConfig();
            toolTipConfig.setMouseOffsetX(0);
            toolTipConfig.setMouseOffsetY(0);
            toolTipConfig.setAnchor(Style.Side.BOTTOM);
        }
    }

    private void addCssStyleLabel() {
        // ensureInjected puts the stylesheet into the page so the class added below has styling;
        // calling it on every tooltip set is harmless.
        LabelResource.INSTANCE.labelStyle().ensureInjected();
        getAppearance().getLabelElement(getElement()).addClassName(LabelResource.INSTANCE.labelStyle().label());
    }
}
