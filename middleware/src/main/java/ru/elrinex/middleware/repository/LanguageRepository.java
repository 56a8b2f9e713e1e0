/*
 * Spring Data repository for languages, looked up by code.
 */
package ru.elrinex.middleware.repository;

import ru.elrinex.middleware.model.Language;

public interface LanguageRepository extends BaseRepository<Language, Integer> {
    /**
     * Returns null when no language has that code.
     */
    Language findByCode(String code);
}
