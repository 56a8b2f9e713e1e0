/*
 * Spring bean that formats dates as DateFormats.DATE_FORMAT strings and parses them back, passing
 * null through in both directions.
 */
package ru.elrinex.middleware.api.provider.mapper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Component;

import ru.elrinex.middleware.api.provider.exception.ProviderApiIncorrectSyntaxException;
import ru.elrinex.middleware.util.DateFormats;

/**
 * Dates of the provider API are strings like 2020-01-31T18:00:00+03:00 (DateFormats.DATE_FORMAT).
 */
@Component
public class DateMapper {

    public String convertToString(Date date) {
        // A new SimpleDateFormat is made on every call because that class is not thread-safe and
        // this bean is shared.
        return date == null ? null : new SimpleDateFormat(DateFormats.DATE_FORMAT).format(date);
    }

    public Date convertToDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DateFormats.DATE_FORMAT).parse(date);
        } catch (ParseException e) {
            // A parse failure becomes ProviderApiIncorrectSyntaxException, whose message names the
            // expected pattern.
            throw new ProviderApiIncorrectSyntaxException("Unknown date format: " + date + ", must be " + DateFormats.DATE_FORMAT);
        }
    }
}
