// Stand-in for the maker's library class ru.elrinex.spring.data.KeyOpValueSpecification, written from its callers.
package ru.elrinex.spring.data;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.From;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.ClassUtils;

/**
 * Turns a {@link KeyOpValueCriteria} into a predicate. All but the last segment of a dotted key
 * are LEFT joins (a collection join makes the query distinct); the value text is converted to
 * the attribute's Java type: numbers, booleans, enums (name or ordinal) and dates (epoch
 * milliseconds as the admin UI sends them, or ISO date/date-time). "like" is case-insensitive
 * and "in" takes a comma list. A null key (no such entity field) adds no restriction.
 */
public class KeyOpValueSpecification<T> implements Specification<T> {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final KeyOpValueCriteria criteria;

    public KeyOpValueSpecification(KeyOpValueCriteria criteria) {
        this.criteria = criteria;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        if (criteria.getKey() == null) {
            return null;
        }
        Path<?> path = getPath(root, query, criteria.getKey());
        String operation = criteria.getOperation();
        String text = criteria.getValue() == null ? null : String.valueOf(criteria.getValue());
        if ("is null".equals(operation) || ("=".equals(operation) && text == null)) {
            return cb.isNull(path);
        }
        Class<?> type = ClassUtils.resolvePrimitiveIfNecessary(path.getJavaType());
        if ("like".equals(operation)) {
            return cb.like(cb.lower(path.as(String.class)), text.toLowerCase());
        }
        if ("in".equals(operation)) {
            List<Object> values = new ArrayList<>();
            for (String item : text.split(",")) {
                if (!item.isBlank()) {
                    values.add(convert(item.trim(), type));
                }
            }
            return values.isEmpty() ? cb.disjunction() : path.in(values);
        }
        Expression<Comparable> expression = (Expression<Comparable>) path;
        Comparable value = (Comparable) convert(text, type);
        switch (operation) {
            case "=":
                if (value instanceof Date) {
                    // The admin UI's date filter "on" sends the day's first millisecond: match that day.
                    Date end = new Date(((Date) value).getTime() + DAY_MILLIS);
                    return cb.and(cb.greaterThanOrEqualTo(expression, value), cb.lessThan(expression, (Comparable) end));
                }
                return value == null ? cb.isNull(path) : cb.equal(path, value);
            case "<":
                return cb.lessThan(expression, value);
            case "<=":
                return cb.lessThanOrEqualTo(expression, value);
            case ">":
                return cb.greaterThan(expression, value);
            case ">=":
                return cb.greaterThanOrEqualTo(expression, value);
            default:
                throw new IllegalArgumentException("Unknown filter operation: " + criteria);
        }
    }

    private static Path<?> getPath(Root<?> root, CriteriaQuery<?> query, String key) {
        String[] names = key.split("\\.");
        From<?, ?> from = root;
        for (int i = 0; i < names.length - 1; i++) {
            Join<?, ?> join = from.join(names[i], JoinType.LEFT);
            if (join.getAttribute().isCollection()) {
                query.distinct(true);
            }
            from = join;
        }
        return from.get(names[names.length - 1]);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String text, Class<?> type) {
        if (Date.class.isAssignableFrom(type)) {
            return toDate(text.trim());
        }
        if (type.isEnum()) {
            String name = text.trim();
            Object[] constants = type.getEnumConstants();
            return name.matches("\\d+") ? constants[Integer.parseInt(name)] : Enum.valueOf((Class<Enum>) type, name);
        }
        return DefaultConversionService.getSharedInstance().convert(text, type);
    }

    private static Date toDate(String text) {
        if (text.matches("-?\\d+")) {
            return new Date(Long.parseLong(text));
        }
        if (!text.contains("T")) {
            return Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        try {
            return Date.from(OffsetDateTime.parse(text).toInstant());
        } catch (RuntimeException e) {
            return Date.from(LocalDateTime.parse(text).atZone(ZoneId.systemDefault()).toInstant());
        }
    }
}
