/*
 * An entity recording that a Media is offered in one MediaServer.MediaType, optionally protected
 * by a CasConfig. Many rows can point to the same media, one entity per offered type. Equality and
 * hashing use the id only, and Jackson writes repeated references within one output as generated
 * integers.
 */
package ru.elrinex.middleware.model.media;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.model.CasConfig;

/**
 * A media type in which a media is available, protected with the given CAS config.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class MediaStreamType {
    /**
     * From the media_stream_type_id_seq sequence and null until persisted.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "media_stream_type_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required: the join column is non-null, so a row cannot be saved without its media.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected Media media;

    /**
     * Stored as the ordinal, e.g. HLS_MULTI as 3 and DASH as 10. The constant order in
     * MediaServer.MediaType therefore fixes what stored rows mean.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(nullable = false)
    protected MediaServer.MediaType mediaType;

    /**
     * Optional. A null join column means no CAS config is attached.
     */
    @ManyToOne
    @JoinColumn
    protected CasConfig casConfig;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public MediaServer.MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaServer.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public CasConfig getCasConfig() {
        return casConfig;
    }

    public void setCasConfig(CasConfig casConfig) {
        this.casConfig = casConfig;
    }

    /**
     * Includes casConfig through its own toString but leaves out the media.
     */
    @Override
    public String toString() {
        return "MediaStreamType{" +
                "id=" + id +
                ", mediaType=" + mediaType +
                ", casConfig=" + casConfig +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares the exact classes first, then the ids.
        if (o == null || getClass() != o.getClass()) return false;
        MediaStreamType that = (MediaStreamType) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Uses the id only, matching equals.
        return Objects.hash(id);
    }
}
