/*
 * A serializable favorite group for the cache, built either empty, through the no-argument
 * constructor and setters, or as a copy of another group. The copy constructor gives the copy its
 * own item list, while getItems and setItems pass the list itself, so a list taken from a cached
 * group and changed changes that group.
 */
package ru.elrinex.middleware.dto.cached;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A favorite group as cached per channel, with its channels as ids. Equal by id, so the same
 * group reached through several channels counts once.
 */
public class FavoriteGroupCachedDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer position;
    private String favoriteName;
    /**
     * Channel ids in list order; being a List, it can hold the same id twice.
     */
    private List<Integer> items;

    public FavoriteGroupCachedDto() {
    }

    /**
     * Copies the group; the item list is copied too, so the copy's items can be replaced or
     * changed without touching the cached group.
     */
    public FavoriteGroupCachedDto(FavoriteGroupCachedDto other) {
        this.id = other.id;
        this.position = other.position;
        this.favoriteName = other.favoriteName;
        // A null list stays null rather than becoming empty; a source with items [3, 7] gives a
        // copy whose own list [3, 7] can take another id without the source seeing it.
        this.items = other.items == null ? null : new ArrayList<>(other.items);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public List<Integer> getItems() {
        return items;
    }

    /**
     * Stores the given list itself; it is not copied.
     */
    public void setItems(List<Integer> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Position, name and items are ignored, so two copies of one group with different item
        // lists are still equal.
        return Objects.equals(id, ((FavoriteGroupCachedDto) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "FavoriteGroupCachedDto{id=" + id + ", position=" + position + ", favoriteName='" + favoriteName + "'}";
    }
}
