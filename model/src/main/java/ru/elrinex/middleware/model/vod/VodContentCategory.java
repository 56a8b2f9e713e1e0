/*
 * Maps a VOD category with a unique name, an optional sort position and an optional logo image.
 * Content points to its category; the category only mirrors that link in a list that is neither
 * persisted from this side nor serialized. Identity is the sequence id.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.gxt.shared.annotation.ImageEntityField;
import ru.elrinex.middleware.model.Image;

/**
 * VOD category, ordered by position. The admin controller fills a missing position on create.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class VodContentCategory {
    public interface FullView {
    }

    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "vod_content_category_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Unique and NOT NULL, so an insert, or an update that would duplicate an existing name, fails
     * at the database.
     */
    @Column(nullable = false, unique = true)
    protected String name;

    /**
     * Nullable, unlike Tag.position, so a category can be stored without a position.
     */
    @Column
    protected Integer position;

    /**
     * Optional reference to a shared Image row; with no cascade set, deleting the category leaves
     * the image in place.
     */
    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image logo;

    /**
     * Inverse of VodContent.category, left out of JSON.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "category")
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

    public Image getLogo() {
        return logo;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    public List<VodContent> getContent() {
        return content;
    }

    /**
     * Replaces only the in-memory mirror; to move content between categories, set
     * VodContent.category instead.
     */
    public void setContent(List<VodContent> content) {
        this.content = content;
    }

    /**
     * Includes the position but not the content list, so printing does not touch the inverse
     * collection.
     */
    @Override
    public String toString() {
        return "VodContentCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", position=" + position +
                '}';
    }

    /**
     * Equality follows the id only, so the name and position play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VodContentCategory that = (VodContentCategory) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
