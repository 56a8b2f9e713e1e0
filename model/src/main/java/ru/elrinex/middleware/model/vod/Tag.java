/*
 * Maps a VOD tag with a name and a sort position. VodContent owns the many-to-many link, so this
 * side only mirrors it for navigation. The mirror is kept out of JSON, which also stops a
 * serialized tag from pulling in every piece of content that carries it.
 */
package ru.elrinex.middleware.model.vod;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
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
 * VOD tag (genre-like label). Devices get tags ordered by position.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Tag {
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "tag_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required but not unique, so two tags may share a name.
     */
    @Column(nullable = false)
    protected String name;

    /**
     * Starts at 0, so a tag created without a position still satisfies the NOT NULL column;
     * setting it to null brings that constraint back into play at save time.
     */
    @Column(nullable = false)
    protected Integer position = 0;

    /**
     * Inverse of VodContent.tags; content is linked through the content's own list.
     */
    @JsonIgnore
    @ManyToMany(mappedBy = "tags")
    protected List<VodContent> content = new ArrayList<>();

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

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Returns the live inverse list, which is filled from VodContent rows and is not serialized.
     */
    public List<VodContent> getContent() {
        return content;
    }

    /**
     * Replacing this list changes only the in-memory view: mappedBy makes it read-only for
     * persistence, so no join rows are written from here.
     */
    public void setContent(List<VodContent> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Tag{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Equality follows the id only, so unsaved tags with null ids compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tag tag = (Tag) o;
        return Objects.equals(id, tag.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
