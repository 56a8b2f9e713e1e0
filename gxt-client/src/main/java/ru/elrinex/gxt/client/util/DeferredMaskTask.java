/*
 * Keeps the mask text in a field between scheduling and execution, so the subclass's onExecute
 * reads whichever text was set last.
 */
package ru.elrinex.gxt.client.util;

import com.sencha.gxt.core.client.util.DelayedTask;

/**
 * Delayed task that shows a mask with the text set last; onExecute puts up the mask. Cancel it
 * when loading ends, so a load that is quicker than the delay shows no mask.
 */
public abstract class DeferredMaskTask extends DelayedTask {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
