/*
 * Persistent favourites group: a name, a position and a many-to-many list of channels stored in
 * the favorite_group_channel join table. The mapping has no mappedBy, so this side owns the join
 * table and its channel list is written when the group is saved. Equality and hashing use only the
 * database id.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * A channel group offered to devices as a favourites list, ordered by position. The admin UI
 * edits its channels here and through Channel.favorites; both map favorite_group_channel.
 */
@Entity
@Table(name = "favorite_group")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class FavoriteGroup {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "favorite_group_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column(nullable = false)
    protected String favoriteName;

    /**
     * Nullable, so a group may be saved without a position.
     */
    @Column
    protected Integer position;

    /**
     * A List with no OrderColumn or OrderBy, so the order of its channels is not stored and a
     * reload may return them in another order. Nothing in this mapping stops the same channel from
     * being added twice.
     */
    @ManyToMany
    @JoinTable(name = "favorite_group_channel",
            joinColumns = {@JoinColumn(name = "favorite_group_id")},
            inverseJoinColumns = {@JoinColumn(name = "channel_id")})
    protected List<Channel> channels = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * Replaces the list reference itself. Passing null makes getChannels return null instead of
     * the initial empty list.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public String toString() {
        return "FavoriteGroup{" +
                "id=" + id +
                ", favoriteName='" + favoriteName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FavoriteGroup that = (FavoriteGroup) o;
        // Two unsaved groups both have null ids and so compare equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
