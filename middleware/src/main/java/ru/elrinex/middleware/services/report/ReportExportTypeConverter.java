/*
 * Lets Spring turn a string into a ReportExportTypeDto. The input is upper-cased before valueOf,
 * so letter case is ignored, and a name with no matching constant throws IllegalArgumentException.
 */
package ru.elrinex.middleware.services.report;

import javax.validation.constraints.NotNull;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.providerapi.dto.ReportExportTypeDto;

@Component
public class ReportExportTypeConverter implements Converter<String, ReportExportTypeDto> {

    @Override
    public ReportExportTypeDto convert(@NotNull String source) {
        return ReportExportTypeDto.valueOf(source.toUpperCase());
    }

}
