/*
 * Keeps a per-account history of picked search results and serves guesses from it.
 * updateSearchHistory keeps the name words that the query tokens begin, then stores them as one
 * value, replacing case-insensitive duplicates. It then trims the history to the newest 100 rows
 * asynchronously. getGuessList filters the account's guess set so every query token prefixes some
 * word, and returns the values newest first.
 */
package ru.elrinex.middleware.services.search.elastic;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchResultDto;
import ru.elrinex.middleware.model.Account;
import ru.elrinex.middleware.model.AccountSearchQuery;
import ru.elrinex.middleware.repository.AccountSearchQueryRepository;
import ru.elrinex.middleware.services.search.GuessService;
import ru.elrinex.middleware.services.search.elastic.model.GuessDto;

@Profile("elastic")
@Service
public class ElasticGuessServiceImpl implements GuessService {

    private static final String GUESS_LIST_CACHE = "guess-list";

    private final AccountSearchQueryRepository accountSearchQueryRepository;
    /**
     * A lazily injected proxy of this bean; calls made through it pass Spring's cache and async
     * handling.
     */
    private final ElasticGuessServiceImpl guessService;

    @Autowired
    public ElasticGuessServiceImpl(AccountSearchQueryRepository accountSearchQueryRepository, @Lazy ElasticGuessServiceImpl guessService) {
        this.accountSearchQueryRepository = accountSearchQueryRepository;
        this.guessService = guessService;
    }

    @Cacheable(cacheNames = GUESS_LIST_CACHE, key = "#p0")
    public Set<GuessDto> getCacheable(Integer accountId) {
        List<AccountSearchQuery> accountSearchQueries = accountSearchQueryRepository.findByAccountId(accountId);
        return accountSearchQueries.stream()
                .map(accountSearchQuery -> {
                    GuessDto guessDto = new GuessDto();
                    guessDto.setUpdated(accountSearchQuery.getUpdated());
                    guessDto.setId(accountSearchQuery.getId());
                    guessDto.setValue(accountSearchQuery.getValue());
                    guessDto.getWords().addAll(getTokens(accountSearchQuery.getValue()));
                    return guessDto;
                }).collect(Collectors.toSet());
    }

    /**
     * Set.add keeps an existing equal element, so the remove first lets the new guess replace it.
     */
    @CachePut(cacheNames = GUESS_LIST_CACHE, key = "#p0")
    public Set<GuessDto> putInCache(Integer accountId, GuessDto guessDto) {
        Set<GuessDto> result =  guessService.getCacheable(accountId);
        result.remove(guessDto);
        result.add(guessDto);
        return result;
    }

    @CachePut(cacheNames = GUESS_LIST_CACHE, key = "#p0")
    public Set<GuessDto> removeFromCache(Integer accountId, GuessDto guessDto) {
        Set<GuessDto> result =  guessService.getCacheable(accountId);
        result.remove(guessDto);
        return result;
    }

    @Override
    @Transactional
    public void updateSearchHistory(@NotNull Account account, SearchResultDto searchResultDto) {

        // For query "star wa" and name "Star Wars Episode", the tokens are [star, wa] and [star,
        // wars, episode]. Indexes 0 and 1 match, so words is the two cleaned tokens joined by a
        // space.
        String[] queryTokens = searchResultDto.getQuery().toLowerCase().trim().split(" ");
        String[] nameTokens = searchResultDto.getName().toLowerCase().trim().split(" ");

        // A TreeSet drops repeat hits and keeps indexes ascending, so words follow name order, not
        // query order.
        Set<Integer> resultIndex = new TreeSet<>();

        for (String queryToken : queryTokens) {
            int index = 0;
            for (String nameToken : nameTokens) {
                // An empty query token, as from doubled spaces, begins every name word and so
                // selects all of them.
                if (nameToken.indexOf(queryToken) == 0) {
                    resultIndex.add(index);
                }
                index++;
            }
        }

        GuessDto guessDto = new GuessDto();

        StringBuilder wordsBuilder = new StringBuilder();
        for (Integer index : resultIndex) {
            String token = SearchServiceImpl.removeReservedSymbols(nameTokens[index]);
            guessDto.getWords().add(token);
            wordsBuilder.append(token).append(" ");
        }
        String words = wordsBuilder.toString().trim();
        guessDto.setValue(words);

        // Earlier rows with the same value, ignoring case, are deleted so each phrase is kept once
        // with the newest time.
        List<AccountSearchQuery> accountSearchQueries = accountSearchQueryRepository.findByAccountAndValueIgnoreCase(account, words);
        for (AccountSearchQuery accountSearchQuery : accountSearchQueries) {
            accountSearchQueryRepository.delete(accountSearchQuery);
            removeFromCache(account.getId(), new GuessDto(accountSearchQuery.getId()));
        }

        AccountSearchQuery accountSearchQuery = new AccountSearchQuery();
        accountSearchQuery.setAccount(account);
        accountSearchQuery.setValue(words);
        accountSearchQuery.setUpdated(new Date());
        accountSearchQueryRepository.save(accountSearchQuery);

        guessDto.setId(accountSearchQuery.getId());
        guessDto.setUpdated(accountSearchQuery.getUpdated());
        putInCache(account.getId(), guessDto);

        // Going through the proxy lets @Async apply, so trimming runs on another thread.
        guessService.clearOutdated(account.getId());
    }

    private List<String> getTokens(String query) {
        // Tokens left empty after cleaning are dropped, so they add no constraint.
        return Arrays.stream(query.split(" ")).map(t -> SearchServiceImpl.removeReservedSymbols(t).trim()).filter(t -> t.length() > 0).collect(Collectors.toList());
    }

    /**
     * True when every token prefixes at least one word, in any order. Tokens st and wa match words
     * star and wars, but st and ep do not. An empty token list gives true.
     */
    private boolean startWith(GuessDto guessDto, List<String> tokens) {
        boolean[] finded = new boolean[tokens.size()];
        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i);
            finded[i] = false;
            for (String word : guessDto.getWords()) {
                if (word.startsWith(token)) {
                    finded[i] = true;
                    break;
                }
            }
        }
        boolean findedResult = true;
        for (boolean f : finded) {
            findedResult = findedResult && f;
        }
        return findedResult;
    }

    /**
     * сортировка по убыванию
     */
    Collection<String> getGuessList(int accountId, String query) {
        // A null or empty query returns every guess unfiltered; both branches sort newest first by
        // negating the date comparison.
        Set<GuessDto> result = getCacheable(accountId);

        if (query != null && query.length() != 0) {
            List<String> tokens = getTokens(query);
            return result.stream()
                    .filter(guessDto -> startWith(guessDto, tokens))
                    .sorted((o1, o2) -> -o1.getUpdated().compareTo(o2.getUpdated()))
                    .map(GuessDto::getValue)
                    .collect(Collectors.toList());
        } else {
            return result.stream()
                    .sorted((o1, o2) -> -o1.getUpdated().compareTo(o2.getUpdated()))
                    .map(GuessDto::getValue)
                    .collect(Collectors.toList());
        }
    }

    @Async
    public void clearOutdated(int accountId) {
        // Each outdated id is dropped from the cached set before the rows are deleted by the same
        // offset rule.
        for (Integer id : accountSearchQueryRepository.findOutdated(accountId)) {
            removeFromCache(accountId, new GuessDto(id));
        }
        accountSearchQueryRepository.deleteOutdated(accountId);
    }
}
