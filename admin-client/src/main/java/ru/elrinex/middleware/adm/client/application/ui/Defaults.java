/*
 * Constants only; the private constructor stops the class from ever being instantiated.
 */
package ru.elrinex.middleware.adm.client.application.ui;

/**
 * Form sizes shared by the views.
 */
public final class Defaults {

    public static final int FORM_LABEL_WIDTH = 200;
    public static final int FORM_MARGIN = 10;

    private Defaults() {
    }
}
