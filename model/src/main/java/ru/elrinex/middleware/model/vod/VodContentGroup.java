/*
 * Maps one node of a series tree, with a caption, an optional description, remark and poster, and
 * a link up through parentGroup. VodContent.groups lists every node flat and cascades saves and
 * orphan deletes to them. Each group also owns its playable items through a join column, and the
 * items setter refills that list in place, as VodContent's setters do.
 */
package ru.elrinex.middleware.model.vod;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

import ru.elrinex.gxt.shared.annotation.ImageEntityField;
import ru.elrinex.middleware.model.Image;

/**
 * Season or episode of series content. A group without a parent is a season, a group with one is
 * an episode. Every group, nested or not, references its content.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class VodContentGroup {
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = @Parameter(name = "sequence_name", value = "vod_content_group_id_seq")
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required. Description and remark may be null, and the description uses the text type so its
     * length is not capped.
     */
    @Column(nullable = false)
    protected String caption;

    @Column
    @Type(type = "text")
    protected String description;

    @Column
    protected String remark;

    @ManyToOne
    @JoinColumn
    @ImageEntityField
    protected Image poster;

    /**
     * Owning side of VodContent.groups. This reference writes the foreign key, so a group added to
     * that list without setting it is not attached to the content on save.
     */
    @ManyToOne
    @JoinColumn
    protected VodContent vodContent;

    /**
     * Nullable self-reference. Removing a season from VodContent.groups deletes only that row; its
     * episodes are separate entries of the same list and are deleted only if they are dropped from
     * it as well.
     */
    @ManyToOne
    @JoinColumn
    protected VodContentGroup parentGroup;

    /**
     * Inverse of parentGroup and left out of JSON: clients build the tree from parentGroup.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "parentGroup")
    @OrderBy("id")
    protected List<VodContentGroup> childGroups = new ArrayList<>();

    /**
     * The group owns its items through the vod_content_group_id column; items dropped from the
     * list are deleted.
     */
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "vod_content_group_id")
    @OrderBy("id")
    protected List<VodContentItem> items = new ArrayList<>();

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Image getPoster() {
        return poster;
    }

    public void setPoster(Image poster) {
        this.poster = poster;
    }

    public VodContent getVodContent() {
        return vodContent;
    }

    public void setVodContent(VodContent vodContent) {
        this.vodContent = vodContent;
    }

    public VodContentGroup getParentGroup() {
        return parentGroup;
    }

    /**
     * Changing the parent moves the group in the database on flush, but the childGroups lists of
     * the old and new parents are not updated here and stay as they were in memory.
     */
    public void setParentGroup(VodContentGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    public List<VodContentGroup> getChildGroups() {
        return childGroups;
    }

    /**
     * Swaps the inverse list, which writes nothing, so reparenting needs setParentGroup on each
     * child.
     */
    public void setChildGroups(List<VodContentGroup> childGroups) {
        this.childGroups = childGroups;
    }

    public List<VodContentItem> getItems() {
        return items;
    }

    /**
     * Refills the managed list in place, as orphan removal requires. Passing the list the getter
     * returned leaves it as it is.
     */
    public void setItems(List<VodContentItem> items) {
        // Example: with items [x, y] and argument [y, z], the list becomes [y, z] in the same
        // object, and x is deleted as an orphan at flush. The identity test stops the list from
        // being cleared when it is also the source.
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public String toString() {
        return "VodContentGroup{" +
                "id=" + id +
                ", caption='" + caption + '\'' +
                '}';
    }

    /**
     * Equality follows the id only, so unsaved groups with null ids compare equal, and the caption
     * and parent play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VodContentGroup that = (VodContentGroup) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
