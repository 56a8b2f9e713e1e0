/*
 * Wraps one add action, pairing an index with an alias through AliasActionAdd; Aliases creates one
 * per add call.
 */
package ru.elrinex.middleware.services.search.elastic.model;

public final class AliasAction {

    private AliasActionAdd add;

    public AliasAction(AliasActionAdd add) {
        this.add = add;
    }

    public AliasActionAdd getAdd() {
        return add;
    }

    @Override
    public String toString() {
        return "AliasAction{" +
                "add=" + add +
                '}';
    }
}
