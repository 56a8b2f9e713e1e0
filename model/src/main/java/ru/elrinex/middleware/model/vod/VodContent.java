/*
 * Maps VOD content: scalar metadata, many-to-one references to category, age group and images, and
 * several collections. Items, groups and person links are owned with full cascade and orphan
 * removal, and their setters refill the managed lists in place. Tags, account tags and ratings are
 * plain lists that their setters swap. The collections carry the FullView JSON marker so a listing
 * view can skip them, and the sequence id alone drives equality and hashing.
 */
package ru.elrinex.middleware.model.vod;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

import ru.elrinex.gxt.shared.annotation.ImageEntityField;
import ru.elrinex.middleware.model.AgeGroup;
import ru.elrinex.middleware.model.EnabledEntity;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.UpdatedEntityModel;
import ru.elrinex.middleware.model.rating.Rating;

/**
 * VOD movie or series. Items, groups and person links belong to the content: entries dropped from
 * those lists are deleted when the content is saved. Disabled content is hidden from devices and
 * left out of the search export.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class VodContent extends UpdatedEntityModel implements EnabledEntity {
    /**
     * Marker for Jackson's JsonView. The annotated collections are written when this view is
     * active, and by Jackson's default also when no view is set, while untagged scalar fields
     * appear in every view.
     */
    public interface FullView {
    }

    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "vod_content_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * New content starts disabled; isEnabled reports this flag to EnabledEntity callers.
     */
    @Column(nullable = false)
    protected boolean enabled = false;

    @Column(nullable = false)
    protected String name;

    @Column
    protected String originalName;

    /**
     * Mapped with Hibernate's text type, so long descriptions are not limited to the default
     * string column length.
     */
    @Column
    @Type(type = "text")
    protected String description;

    @Column
    protected Integer year;

    /**
     * Minutes.
     */
    @Column
    protected Integer duration;

    /**
     * Stored and returned unchanged; this class gives it no range or meaning.
     */
    @Column
    protected Integer viewMode;

    @Column
    protected String imdbId;

    @Column
    protected Integer kinopoiskId;

    @Column
    protected Integer tmdbId;

    /**
     * Set by Hibernate on insert and never written afterwards.
     */
    @Column(nullable = false, updatable = false)
    @Temporal(TemporalType.TIMESTAMP)
    @CreationTimestamp
    protected Date addedDate;

    /**
     * Owning side of VodContentCategory.content. The column is nullable, so content may have no
     * category.
     */
    @ManyToOne
    @JoinColumn
    protected VodContentCategory category;

    @ManyToOne
    @JoinColumn
    protected AgeGroup ageGroup;

    /**
     * Like backgroundScreenshot, this is an optional reference to a shared Image row with no
     * cascade, so clearing it or deleting the content leaves the image row in place.
     */
    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image image;

    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image backgroundScreenshot;

    /**
     * Owning side of the link that Tag.content mirrors. No cascade is set, so each tag must
     * already be persisted, and swapping the list in setTags is harmless because no orphan removal
     * applies.
     */
    @ManyToMany
    @JsonView(VodContent.FullView.class)
    protected List<Tag> tags = new ArrayList<>();

    /**
     * Owned through the vod_content_id column of the item.
     */
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "vod_content_id")
    @OrderBy("id")
    @JsonView(VodContent.FullView.class)
    protected List<VodContentItem> items = new ArrayList<>();

    /**
     * All groups of the content, seasons and episodes alike.
     */
    @OneToMany(mappedBy = "vodContent", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id")
    @JsonView(VodContent.FullView.class)
    protected List<VodContentGroup> groups = new ArrayList<>();

    /**
     * mappedBy makes VodContentPersonLink.vodContent write the foreign key, so a link added here
     * without that field set is not attached on save, the same rule that holds for groups.
     */
    @OneToMany(mappedBy = "vodContent", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id")
    @JsonView(VodContent.FullView.class)
    protected List<VodContentPersonLink> personLinks = new ArrayList<>();

    /**
     * Read-only mirror of VodAccountTag.vodContent with no cascade, so saving or deleting content
     * never saves or deletes these rows.
     */
    @OneToMany(mappedBy = "vodContent")
    @JsonView(VodContent.FullView.class)
    protected List<VodAccountTag> vodAccountTags = new ArrayList<>();

    /**
     * Ratings link through the vod_content_rating join table. Cascade ALL saves new ratings with
     * the content and deletes them with it, but without orphan removal, dropping a rating from the
     * list removes only its join row and leaves the rating row.
     */
    @OneToMany(cascade = CascadeType.ALL)
    @JoinTable(
            name = "vod_content_rating",
            joinColumns = @JoinColumn(name = "vod_content_id"),
            inverseJoinColumns = @JoinColumn(name = "ratings_id")
    )
    @JsonView(VodContent.FullView.class)
    protected List<Rating> ratings = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getViewMode() {
        return viewMode;
    }

    public void setViewMode(Integer viewMode) {
        this.viewMode = viewMode;
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public Integer getKinopoiskId() {
        return kinopoiskId;
    }

    public void setKinopoiskId(Integer kinopoiskId) {
        this.kinopoiskId = kinopoiskId;
    }

    public Integer getTmdbId() {
        return tmdbId;
    }

    public void setTmdbId(Integer tmdbId) {
        this.tmdbId = tmdbId;
    }

    public Date getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public VodContentCategory getCategory() {
        return category;
    }

    public void setCategory(VodContentCategory category) {
        this.category = category;
    }

    public AgeGroup getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(AgeGroup ageGroup) {
        this.ageGroup = ageGroup;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Image getBackgroundScreenshot() {
        return backgroundScreenshot;
    }

    public void setBackgroundScreenshot(Image backgroundScreenshot) {
        this.backgroundScreenshot = backgroundScreenshot;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<VodContentItem> getItems() {
        return items;
    }

    /**
     * The three owned lists are refilled in place, as orphan removal requires. Passing the list
     * the getter returned leaves it as it is.
     */
    public void setItems(List<VodContentItem> items) {
        // Without this identity check, passing getItems() would clear the list and then add from
        // the same, now empty list, dropping every item. Example: with current [a, c] and argument
        // [a, b], the list becomes [a, b] in the same object, and c, now an orphan, is deleted at
        // flush.
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public List<VodContentGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<VodContentGroup> groups) {
        // Same in-place refill as setItems. Each group in the argument must already point to this
        // content, because VodContentGroup.vodContent, not this list, writes the link.
        if (this.groups != groups) {
            this.groups.clear();
            this.groups.addAll(groups);
        }
    }

    public List<VodContentPersonLink> getPersonLinks() {
        return personLinks;
    }

    public void setPersonLinks(List<VodContentPersonLink> personLinks) {
        // Same in-place refill; person links left out of the argument are deleted as orphans at
        // flush.
        if (this.personLinks != personLinks) {
            this.personLinks.clear();
            this.personLinks.addAll(personLinks);
        }
    }

    public List<VodAccountTag> getVodAccountTags() {
        return vodAccountTags;
    }

    public void setVodAccountTags(List<VodAccountTag> vodAccountTags) {
        // A plain reference swap is enough here, since this inverse list writes nothing and has no
        // orphan removal to track.
        this.vodAccountTags = vodAccountTags;
    }

    public List<Rating> getRatings() {
        return ratings;
    }

    public void setRatings(List<Rating> ratings) {
        // Swaps the reference; Hibernate rewrites the join rows to match, while ratings that drop
        // out keep their own rows.
        this.ratings = ratings;
    }

    @Override
    public String toString() {
        return "VodContent{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Equality follows the id only, so two unsaved contents with null ids compare equal, and the
     * hash in hashCode changes once persisting assigns an id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VodContent that = (VodContent) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
