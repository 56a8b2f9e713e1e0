/*
 * Converts between epoch times, java.util.Date, java.time values and text, and works out "now",
 * the start of a day and times shifted by an interval, using a zone offset fixed when the instance
 * is built. The public shift methods differ only in their base: an explicit Date or the instant
 * from the clock. Each turns that base into a local date-time at zoneOffset, optionally drops it
 * to midnight, and passes it to getLocalDateTimeWithInterval. That helper truncates to the unit,
 * shifts by the interval and converts back with the same offset. Parsing and formatting methods
 * use their own zones: the JVM default, UTC or none.
 */
package ru.elrinex.middleware.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.TimeZone;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class DateProvider {

    final static private Logger logger = LogManager.getLogger(DateProvider.class);
    /**
     * Количество секунд в одном дне
     */
    public final static int SECONDS_PER_DAY = 86400;

    /**
     * Fixed offset used for every local conversion, so later offset changes in the zone, such as
     * daylight saving, are not applied to this instance.
     */
    private ZoneOffset zoneOffset;
    private Clock clock;

    public DateProvider() {
        this(ZoneId.systemDefault());
    }

    /**
     * A null zone falls back to the system default; the offset is the one the zone has at the
     * moment of construction.
     */
    public DateProvider(ZoneId zoneId) {
        LocalDateTime now = LocalDateTime.now();
        ZoneId zone;
        if (zoneId != null) {
            zone = zoneId;
        } else {
            zone = ZoneId.systemDefault();
        }
        zoneOffset = zone.getRules().getOffset(now);
        clock = Clock.system(zone);
    }

    /**
     * SimpleDateFormat parses in the JVM default zone, not zoneOffset, so the result is local
     * midnight of the JVM; malformed input throws ParseException.
     */
    public Date getEpgDate(String dateString) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
    }

    /**
     * baseTime is in epoch milliseconds; with null the current time is used instead, and either
     * result is cut to the whole minute, e.g. 10:37:25 becomes 10:37:00.
     */
    public Date getShortEpgDatetime(Long baseTime) {
        if (baseTime == null) {
            return getDatetimeNowWithInterval(0, ChronoUnit.MINUTES);
        }
        return getDatetimeWithInterval(new Date(baseTime), 0, ChronoUnit.MINUTES);
    }

    public int getYear(String date) {
        return LocalDate.parse(date).getYear();
    }

    /**
     * Goes back two seconds per slot and reads the system time directly rather than the clock,
     * e.g. timeSlot 30 gives the time 60 seconds ago.
     */
    public Date getNowTimeForTimeSlot(int timeSlot) {
        return new Date(System.currentTimeMillis() - timeSlot * 2 * 1000L);
    }

    public int getSecondsForToday(){
        return getSecondsOnDate(getNow());
    }

    /**
     * The remainder is taken on epoch seconds, so it counts from UTC midnight, not zoneOffset
     * midnight: 1613752800 % 86400 = 60000, i.e. 16:40 UTC.
     */
    public int getSecondsOnDate(Date date){
        return (int)(getSeconds(date) % SECONDS_PER_DAY);
    }

    public long getNowSeconds(){
        return getNow().getTime() / 1000;
    }

    public long getSeconds(Date date){
        return date.getTime() / 1000;
    }

    /**
     * The current time truncated to whole seconds, so the milliseconds are always zero.
     */
    public Date getNow() {
        return getDatetimeNowWithInterval(0, ChronoUnit.SECONDS);
    }

    public Date getNowPlusMinute() {
        return getDatetimeNowWithInterval(1, ChronoUnit.MINUTES);
    }

    public Date getDatetimePlusMinute(Date date) {
        return getDatetimeWithInterval(date, 1, ChronoUnit.MINUTES);
    }

    public Date getStartOfDayYesterday() {
        return getStartOfDayNowWithInterval(-1, ChronoUnit.DAYS);
    }

    public Date getStartOfDayToday() {
        return getStartOfDayNowWithInterval(0, ChronoUnit.DAYS);
    }

    public Date getStartOfDayTomorrow() {
        return getStartOfDayNowWithInterval(1, ChronoUnit.DAYS);
    }

    public Date getStartOfDayPlusWeek() {
        return getStartOfDayNowWithInterval(7, ChronoUnit.DAYS);
    }

    /**
     * A month is taken as 30 days, so 2 months move today's midnight by 60 days; a null count
     * throws on unboxing.
     */
    public Date getMonthStartOfDayWithInterval(Integer months) {
        return getStartOfDayNowWithInterval(months*30, ChronoUnit.DAYS);
    }

    public Date getMonthStartOfDayWithInterval(Date date, Integer months) {
        return getStartOfDayWithInterval(date, months*30, ChronoUnit.DAYS);
    }

    /**
     * Reads the date's calendar day at zoneOffset, takes its midnight and then shifts it. For
     * example, a date at 23:30 with interval -1 DAYS gives midnight of the day before.
     */
    public Date getStartOfDayWithInterval(Date date, Integer interval, ChronoUnit chronoUnit) {
        Instant instant = date.toInstant();
        LocalDateTime localDateTime = LocalDateTime
                .ofEpochSecond(instant.getEpochSecond(), instant.getNano(), zoneOffset)
                    .toLocalDate()
                    .atStartOfDay();
        return getLocalDateTimeWithInterval(localDateTime, interval, chronoUnit);
    }

    public Date getStartOfDayNowWithInterval(Integer interval, ChronoUnit chronoUnit) {
        Instant instantNow = Instant.now(clock);
        LocalDateTime localDateTimeNow = LocalDateTime
                .ofEpochSecond(instantNow.getEpochSecond(), instantNow.getNano(), zoneOffset);
        LocalDateTime localDateTime = localDateTimeNow.toLocalDate().atStartOfDay();
        return getLocalDateTimeWithInterval(localDateTime, interval, chronoUnit);
    }

    public Date getStartOfDay(Date date) {
        return getStartOfDayWithInterval(date, 0, ChronoUnit.DAYS);
    }

    /**
     * The end is the next day's midnight, an exclusive bound, not 23:59:59.
     */
    public Date getEndOfDay(Date date) {
        return getStartOfDayWithInterval(date, 1, ChronoUnit.DAYS);
    }

    /**
     * Keeps the time of day but truncates it to chronoUnit before shifting, e.g. 10:37:25 with 1
     * MINUTES gives 10:38:00.
     */
    public Date getDatetimeWithInterval(Date date, Integer interval, ChronoUnit chronoUnit) {
        Instant instant = date.toInstant();
        LocalDateTime localDateTime = LocalDateTime
                .ofEpochSecond(instant.getEpochSecond(), instant.getNano(), zoneOffset);
        return getLocalDateTimeWithInterval(localDateTime, interval, chronoUnit);
    }

    public Date getDatetimeNowWithInterval(Integer interval, ChronoUnit chronoUnit) {
        Instant instantNow = Instant.now(clock);
        LocalDateTime localDateTimeNow = LocalDateTime
                .ofEpochSecond(instantNow.getEpochSecond(), instantNow.getNano(), zoneOffset);
        return getLocalDateTimeWithInterval(localDateTimeNow, interval, chronoUnit);
    }

    /**
     * Only the date is kept; the result is always midnight at UTC, ignoring zoneOffset.
     */
    public OffsetDateTime toOffsetDateTime(String value, String pattern) {
        return OffsetDateTime.of(
                LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern)).atStartOfDay(),
                ZoneOffset.UTC
        );
    }

    public LocalDateTime toLocalDateTime(String value, String pattern) {
        return LocalDateTime.parse(value, DateTimeFormatter.ofPattern(pattern));
    }

    public LocalDate toLocalDate(String value, String pattern) {
        return LocalDate.parse(value, DateTimeFormatter.ofPattern(pattern));
    }

    public Date toDate(OffsetDateTime offsetDateTime) {
        return Date.from(offsetDateTime.toInstant());
    }

    public String format(TemporalAccessor temporal, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(temporal);
    }

    /**
     * Formats in the JVM default zone, while the Date overload below uses UTC; which one runs
     * depends on the argument's declared type, since Timestamp extends Date.
     */
    public String format(Timestamp timestamp, String pattern) {
        return new SimpleDateFormat(pattern).format(timestamp);
    }

    /**
     * The UTC zone makes the text independent of both the JVM zone and zoneOffset.
     */
    public String format(Date date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * Truncation happens before the shift, so a zero interval still rounds down to the unit. Only
     * DAYS, HOURS, MINUTES and SECONDS are shifted; other units pass through unchanged, although
     * truncatedTo rejects units longer than a day. A null interval throws on unboxing.
     */
    private Date getLocalDateTimeWithInterval(LocalDateTime localDateTime, Integer interval, ChronoUnit chronoUnit) {
        LocalDateTime roundedLocalDateTime = localDateTime.truncatedTo(chronoUnit);
        if (interval > 0) {
            switch (chronoUnit) {
                case DAYS:
                    roundedLocalDateTime = roundedLocalDateTime.plusDays(Math.abs(interval));
                    break;
                case HOURS:
                    roundedLocalDateTime = roundedLocalDateTime.plusHours(Math.abs(interval));
                    break;
                case MINUTES:
                    roundedLocalDateTime = roundedLocalDateTime.plusMinutes(Math.abs(interval));
                    break;
                case SECONDS:
                    roundedLocalDateTime = roundedLocalDateTime.plusSeconds(Math.abs(interval));
                    break;
            }
        } else if (interval < 0) {
            switch (chronoUnit) {
                case DAYS:
                    roundedLocalDateTime = roundedLocalDateTime.minusDays(Math.abs(interval));
                    break;
                case HOURS:
                    roundedLocalDateTime = roundedLocalDateTime.minusHours(Math.abs(interval));
                    break;
                case MINUTES:
                    roundedLocalDateTime = roundedLocalDateTime.minusMinutes(Math.abs(interval));
                    break;
                case SECONDS:
                    roundedLocalDateTime = roundedLocalDateTime.minusSeconds(Math.abs(interval));
                    break;
            }
        }
        return Date.from(roundedLocalDateTime.toInstant(zoneOffset));
    }

}
