// Stand-in for the maker's library class ru.elrinex.spring.data.KeyOpValueCriteria, written from its callers.
package ru.elrinex.spring.data;

/**
 * One filter: an entity attribute path (dots walk associations), an operation
 * (= &lt; &lt;= &gt; &gt;= like in, "is null") and the value as sent, e.g. "provider.id;=;5".
 */
public class KeyOpValueCriteria {

    private final String key;
    private final String operation;
    private final Object value;

    /**
     * Parses "key;op;value"; the value may itself hold ';' and may be left out ("key;is null").
     */
    public KeyOpValueCriteria(String criteria) {
        String[] parts = criteria.split(";", 3);
        if (parts.length < 2) {
            throw new IllegalArgumentException("Filter must look like key;op;value: " + criteria);
        }
        this.key = parts[0].trim();
        this.operation = parts[1].trim();
        this.value = parts.length > 2 ? parts[2] : null;
    }

    public KeyOpValueCriteria(String key, String operation, Object value) {
        this.key = key;
        this.operation = operation;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getOperation() {
        return operation;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + ";" + operation + ";" + value;
    }
}
