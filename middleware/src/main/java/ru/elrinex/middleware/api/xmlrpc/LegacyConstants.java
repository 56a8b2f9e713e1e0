/*
 * Holds fixed values the XML-RPC answers use where the server has no data of its own.
 */
package ru.elrinex.middleware.api.xmlrpc;

/**
 * Values the legacy XML-RPC clients expect in fields the server has no data for.
 */
public final class LegacyConstants {

    /**
     * Tariffs are not charged by the middleware, so their price is 0.
     */
    public static final Double TARIF_CHARGE_PRICE = 0D;

    /**
     * A private constructor on a final class, so it is never instantiated.
     */
    private LegacyConstants() {
    }
}
