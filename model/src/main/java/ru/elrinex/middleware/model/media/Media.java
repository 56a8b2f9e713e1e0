/*
 * Persisted media item made of a resourceId on a given MediaServer, the stream types it owns, a
 * list of purposes, an optional noCasMediaType and links to channels. Identity in equals and
 * hashCode is the pair of media server and resourceId, not the generated id. The channel link goes
 * through the channel_media join table. Jackson replaces repeated objects with integer ids, which
 * stops Media and Channel references from recursing, and stream types and channels are written
 * only under their matching views.
 */
package ru.elrinex.middleware.model.media;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.model.Channel;

@Entity
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
@Table
public class Media {
    @Id
    @GenericGenerator(
            name = "pk_sequence",
            strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {
                    @Parameter(name = "sequence_name", value = "media_id_seq")
            }
    )
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column(nullable = false)
    protected String name;

    /**
     * Required owning side of the link to the server; equals and hashCode depend on it being set.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected MediaServer mediaServer;

    @Column(nullable = false)
    protected String resourceId;

    @Column
    protected Integer defaultTimeShiftDepth;

    /**
     * Stored as the enum's position, so reordering the MediaType constants changes the meaning of
     * saved rows.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column
    protected MediaServer.MediaType noCasMediaType;

    /**
     * Owned children: saving or deleting this Media cascades to them, and removing one from the
     * list deletes its row.
     */
    @OneToMany(
            mappedBy = "media",
            cascade = CascadeType.ALL,
            orphanRemoval = true
    )
    @JsonView(FullView.class)
    protected List<MediaStreamType> mediaStreamTypes = new ArrayList<>();

    /**
     * Loaded together with the Media and stored by ordinal in media_purpose, so LIVE is saved as 0
     * and TIMESHIFT as 1.
     */
    @Enumerated(EnumType.ORDINAL)
    @ElementCollection(
            targetClass = Purpose.class,
            fetch = FetchType.EAGER
    )
    @CollectionTable(name = "media_purpose")
    protected List<Purpose> purposes = new ArrayList<>();

    /**
     * This side owns the join table, where media_list_id points to this Media and channel_id
     * points to the channel.
     */
    @ManyToMany
    @JoinTable(
            name = "channel_media",
            joinColumns = @JoinColumn(name = "media_list_id"),
            inverseJoinColumns = @JoinColumn(name = "channel_id")
    )
    @JsonView({FullView.class, Channel.FullView.class})
    protected List<Channel> channels = new ArrayList<>();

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

    public MediaServer getMediaServer() {
        return mediaServer;
    }

    public void setMediaServer(MediaServer mediaServer) {
        this.mediaServer = mediaServer;
    }

    public Integer getDefaultTimeShiftDepth() {
        return defaultTimeShiftDepth;
    }

    public void setDefaultTimeShiftDepth(Integer defaultTimeShiftDepth) {
        this.defaultTimeShiftDepth = defaultTimeShiftDepth;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String uniqueId) {
        this.resourceId = uniqueId;
    }

    public List<MediaStreamType> getMediaStreamTypes() {
        return mediaStreamTypes;
    }

    /**
     * Refills the existing list rather than replacing it, because Hibernate tracks this
     * orphan-removal collection by its instance. Passing the list from getMediaStreamTypes empties
     * it, since clear runs before addAll, and a null argument throws.
     */
    public void setMediaStreamTypes(List<MediaStreamType> mediaStreamTypes) {
        this.mediaStreamTypes.clear();
        this.mediaStreamTypes.addAll(mediaStreamTypes);
    }

    public List<Purpose> getPurposes() {
        return purposes;
    }

    public void setPurposes(List<Purpose> compatibilities) {
        this.purposes = compatibilities;
    }

    public MediaServer.MediaType getNoCasMediaType() {
        return noCasMediaType;
    }

    public void setNoCasMediaType(MediaServer.MediaType noCasMediaType) {
        this.noCasMediaType = noCasMediaType;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    /**
     * Requires mediaServer and resourceId to be non-null, as their columns demand, and compares
     * the servers with the server's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Media media = (Media) o;
        if (!mediaServer.equals(media.mediaServer)) return false;
        return resourceId.equals(media.resourceId);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses: 31 times the server hash, plus the
        // resourceId hash.
        int result = mediaServer.hashCode();
        result = 31 * result + resourceId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Media{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mediaServer=" + mediaServer +
                ", resourceId='" + resourceId + '\'' +
                '}';
    }

    public enum Purpose {
        LIVE,
        TIMESHIFT,

    }

    public interface FullView {
    }
}
