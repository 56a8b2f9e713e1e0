/*
 * Serializable so it can be stored in the cache; equals and hashCode both use the id alone, and
 * two tags with null ids are equal.
 */
package ru.elrinex.middleware.dto.cached;

import java.io.Serializable;
import java.util.Objects;

/**
 * A channel tag as cached per tariff: only its id. Equal by id.
 */
public class ChannelTagCachedDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // getClass comparison: an instance of a subclass is never equal to one of this class.
        return Objects.equals(id, ((ChannelTagCachedDto) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "ChannelTagCachedDto{id=" + id + '}';
    }
}
