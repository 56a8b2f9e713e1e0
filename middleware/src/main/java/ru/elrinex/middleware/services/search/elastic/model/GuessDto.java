/*
 * Serializable history entry whose identity is the id alone: equals and hashCode ignore value,
 * updated and words.
 */
package ru.elrinex.middleware.services.search.elastic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * One entry of an account's search history: the stored phrase, its words and when it was last
 * searched. Equal by id, the id of its stored row.
 */
public class GuessDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String value;
    private Date updated;
    /**
     * Final, and filled through getWords, which hands out the live list. It takes no part in
     * equals or toString.
     */
    private final List<String> words = new ArrayList<>();

    public GuessDto() {
    }

    public GuessDto(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public List<String> getWords() {
        return words;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two entries with null ids compare equal, so unsaved entries collapse to one in a
        // HashSet. A subclass instance never equals a GuessDto, because the classes must match
        // exactly.
        return Objects.equals(id, ((GuessDto) o).id);
    }

    @Override
    public int hashCode() {
        // 0 for a null id, which matches equals.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "GuessDto{" +
                "id=" + id +
                ", value='" + value + '\'' +
                '}';
    }
}
