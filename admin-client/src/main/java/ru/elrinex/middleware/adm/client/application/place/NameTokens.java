/*
 * Constants holder; the private constructor keeps it from being instantiated.
 */
package ru.elrinex.middleware.adm.client.application.place;

/**
 * Place tokens named in code. The main menu holds the others as text.
 */
public final class NameTokens {

    public static final String HOME = "home";

    private NameTokens() {
    }
}
