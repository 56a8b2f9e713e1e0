// Stand-in for the maker's library class ru.elrinex.spring.mapper.DateTimestampMapper, written from its callers.
package ru.elrinex.spring.mapper;

import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * MapStruct "uses" mapper between dates and Unix timestamps in seconds; null stays null.
 */
@Component
public class DateTimestampMapper {

    public Integer asTimestamp(Date date) {
        return date == null ? null : (int) (date.getTime() / 1000L);
    }

    public Date fromTimestamp(Integer timestamp) {
        return timestamp == null ? null : new Date(timestamp * 1000L);
    }
}
