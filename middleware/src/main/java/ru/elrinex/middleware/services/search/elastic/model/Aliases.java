/*
 * Collects alias add actions in the order they are added. Each add call appends one AliasAction
 * and returns the same instance, so calls can be chained.
 */
package ru.elrinex.middleware.services.search.elastic.model;

import java.util.ArrayList;
import java.util.Collection;

public class Aliases {

    private Collection<AliasAction> actions;

    public Aliases() {
        this.actions = new ArrayList<>();
    }

    public Collection<AliasAction> getActions() {
        return actions;
    }

    /**
     * Duplicates are not filtered, so adding the same index and alias twice stores two actions.
     */
    public Aliases add(String index, String alias) {
        actions.add(new AliasAction(new AliasActionAdd(index, alias)));
        return this;
    }

    @Override
    public String toString() {
        return "Aliases{" +
                "actions=" + actions +
                '}';
    }
}
