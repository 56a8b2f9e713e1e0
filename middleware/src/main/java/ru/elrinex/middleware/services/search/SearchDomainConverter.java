/*
 * Converts a request string into a SearchDomainDto through its valueOf lookup.
 */
package ru.elrinex.middleware.services.search;

import javax.validation.constraints.NotNull;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchDomainDto;

@Component
public class SearchDomainConverter implements Converter<String, SearchDomainDto> {

    @Override
    public SearchDomainDto convert(@NotNull String source) {
        // Upper-casing first lets lowercase or mixed-case input resolve like its upper-case form.
        return SearchDomainDto.valueOf(source.toUpperCase());
    }
}
