/*
 * Maps a table row that holds a stream URL, an optional caption and a link to its item type. The
 * id comes from a database sequence on insert, and equality follows that id alone. When Jackson
 * writes an item to JSON, the identity annotation writes each instance in full once, tagged with
 * an integer object id. Later repeats of the same instance are written as that number, so a shared
 * reference is never written twice.
 */
package ru.elrinex.middleware.model.vod;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * One playable stream of VOD content or of a content group. The owner's items list holds the
 * foreign key.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class VodContentItem {
    /**
     * Null until Hibernate persists the row and draws the next value of vod_content_item_id_seq
     * through its enhanced sequence generator.
     */
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "vod_content_item_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column
    protected String caption;

    /**
     * Required, and mapped with Hibernate's text type, so the column is not held to the default
     * string length of 255.
     */
    @Column(nullable = false)
    @Type(type = "text")
    protected String url;

    /**
     * Optional link, since the join column allows null; as a JPA many-to-one it is fetched eagerly
     * by default.
     */
    @ManyToOne
    @JoinColumn
    protected VodContentItemType itemType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VodContentItemType getItemType() {
        return itemType;
    }

    public void setItemType(VodContentItemType itemType) {
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        // Leaves out itemType, so printing an item never walks into the linked entity.
        return "VodContentItem{" +
                "id=" + id +
                ", caption='" + caption + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal only when both are exactly this class and hold the same id. Two
        // unsaved items, both with a null id, count as equal, and the hash changes once an id is
        // assigned.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VodContentItem that = (VodContentItem) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
