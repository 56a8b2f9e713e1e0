// Stand-in for the maker's library class ru.elrinex.spring.data.web.SortParser, written from its callers.
package ru.elrinex.spring.data.web;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.Sort;

public final class SortParser {

    private SortParser() {
    }

    /**
     * Items look like "field;asc" or "field;desc" (a missing direction means asc), in order of
     * precedence; null or empty gives an unsorted Sort.
     */
    public static Sort parse(List<String> sorters) {
        if (sorters == null) {
            return Sort.unsorted();
        }
        List<Sort.Order> orders = new ArrayList<>();
        for (String sorter : sorters) {
            if (sorter == null || sorter.isBlank()) {
                continue;
            }
            String[] parts = sorter.split(";", 2);
            String property = parts[0].trim();
            boolean desc = parts.length > 1 && "desc".equalsIgnoreCase(parts[1].trim());
            orders.add(desc ? Sort.Order.desc(property) : Sort.Order.asc(property));
        }
        return Sort.by(orders);
    }
}
