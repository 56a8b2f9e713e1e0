/*
 * Declares recording a picked search result into an account's history; the account must be
 * non-null.
 */
package ru.elrinex.middleware.services.search;

import javax.validation.constraints.NotNull;

import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchResultDto;
import ru.elrinex.middleware.model.Account;

public interface GuessService {

    void updateSearchHistory(@NotNull Account account, SearchResultDto searchResult);
}
