/*
 * Carries a search query and the name picked from its results, read through getters only; the
 * @NotNull checks apply only when a Bean Validation validator runs on it.
 */
package ru.elrinex.middleware.api.tvipapi.response.search.dto;

import javax.validation.constraints.NotNull;

/**
 * The search hit the user picked, with the query that found it. Both feed the account's guess list.
 */
public class SearchResultDto {

    @NotNull
    private String query;

    @NotNull
    private String name;

    public String getQuery() {
        return query;
    }

    public String getName() {
        return name;
    }
}
