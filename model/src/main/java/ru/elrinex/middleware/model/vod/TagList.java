/*
 * Maps a named selection of tags. TagList owns its many-to-many link, so the join rows follow
 * whatever the tags list holds when the entity is flushed. The tags carry a JsonView marker, so a
 * view other than FullView can send lists without them.
 */
package ru.elrinex.middleware.model.vod;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * Named selection of VOD tags. The name is fixed; only the tags are edited.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class TagList {
    /**
     * Marker type for Jackson's JsonView. Under Jackson's default settings, properties tagged with
     * it are written when this view is active or when no view is set.
     */
    public interface FullView {
    }

    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "tag_list_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Unique across lists, so inserting a second list with an existing name fails at the database.
     */
    @Column(nullable = false, unique = true)
    protected String name;

    /**
     * Owning side, mapped to a default join table. No cascade is set, so every referenced tag must
     * already be persisted, and one tag may sit in many lists.
     */
    @ManyToMany
    @JsonView(TagList.FullView.class)
    protected List<Tag> tags = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Swaps the whole list reference; on flush Hibernate rewrites the join rows to match the new
     * contents.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "TagList{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality follows the id only, so the name and tags play no part.
        TagList tagList = (TagList) o;
        return Objects.equals(id, tagList.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
