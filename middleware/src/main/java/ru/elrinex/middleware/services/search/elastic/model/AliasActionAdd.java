/*
 * Immutable pair of index and alias names. Neither is checked for null, and toString prints both
 * in quotes.
 */
package ru.elrinex.middleware.services.search.elastic.model;

/**
 * The "add" action of an aliases request: makes alias point to index.
 */
public final class AliasActionAdd {

    /**
     * Both fields are final and set once, so an instance can be shared between threads without
     * changing.
     */
    private final String index;
    private final String alias;

    public AliasActionAdd(String index, String alias) {
        this.index = index;
        this.alias = alias;
    }

    public String getIndex() {
        return index;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "AliasActionAdd{" +
                "index='" + index + '\'' +
                ", alias='" + alias + '\'' +
                '}';
    }
}
