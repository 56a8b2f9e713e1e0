/*
 * Gathers the terms found and the uids matched by a channel search, each in a HashSet, so repeated
 * additions collapse into one entry.
 */
package ru.elrinex.middleware.services.search.elastic.model;

import java.util.HashSet;
import java.util.Set;

public class ChannelSearchResult {

    private Set<String> findedTerms;
    private Set<String> uids;

    public ChannelSearchResult() {
        this.findedTerms = new HashSet<>();
        this.uids = new HashSet<>();
    }

    /**
     * Returns the live set rather than a copy, so a caller's changes show up here.
     */
    public Set<String> getFindedTerms() {
        return findedTerms;
    }

    public void addTerm(String term) {
        findedTerms.add(term);
    }

    public Set<String> getUids() {
        return uids;
    }

    public void addUID(String uid) {
        uids.add(uid);
    }
}
