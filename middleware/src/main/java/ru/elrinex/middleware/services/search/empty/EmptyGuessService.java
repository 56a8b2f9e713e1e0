/*
 * Serves as the GuessService bean only when the Spring profile elastic is not active.
 * updateSearchHistory only logs, so no search history is recorded for any account or result.
 */
package ru.elrinex.middleware.services.search.empty;

import javax.validation.constraints.NotNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchResultDto;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.services.search.GuessService;

@Profile(value = "!elastic")
@Service
public class EmptyGuessService implements GuessService {

    private static final Logger logger = LogManager.getLogger(EmptyGuessService.class);

    @Override
    public void updateSearchHistory(@NotNull Account account, SearchResultDto searchResult) {
        logger.info("Call EmptyGuessService.updateSearchHistory");
    }
}
