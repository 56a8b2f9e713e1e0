/*
 * Persistent link between an EpgSource and one channel as that source identifies it. It holds the
 * source's channel id and name, an optional time shift and the EPG service update stamp seen at
 * the last import. Each row must belong to a source, and imported EpgSourceEvent rows point back
 * to it. By the offset rule, a channel offset of 0 under a source offset of 180 gives 0; only a
 * null channel offset falls back to 180. Equality and hashing use the database id only.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * A channel as an EPG source lists it, keyed by the source's own channel id. Channels link to it
 * to take their EPG from it.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class EpgSourceChannel {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "epg_source_channel_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Required owning source: the join column is non-null, so a row cannot be saved without it.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected EpgSource source;

    /**
     * The source's own id for the channel. This mapping declares no unique constraint, so it does
     * not keep ids distinct within a source.
     */
    @Column(nullable = false)
    protected String sourceChannelId;

    @Column
    protected String sourceChannelName;

    /**
     * Shift in minutes; when null the source's offset applies.
     */
    @Column
    protected Integer offsetMins;

    /**
     * Update stamp of this channel in the EPG service index at its last import.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date epgServiceUpdated;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public EpgSource getSource() {
        return source;
    }

    public void setSource(EpgSource source) {
        this.source = source;
    }

    public String getSourceChannelId() {
        return sourceChannelId;
    }

    public void setSourceChannelId(String sourceChannelId) {
        this.sourceChannelId = sourceChannelId;
    }

    public String getSourceChannelName() {
        return sourceChannelName;
    }

    public void setSourceChannelName(String sourceChannelName) {
        this.sourceChannelName = sourceChannelName;
    }

    public Integer getOffsetMins() {
        return offsetMins;
    }

    public void setOffsetMins(Integer offsetMins) {
        this.offsetMins = offsetMins;
    }

    public Date getEpgServiceUpdated() {
        return epgServiceUpdated;
    }

    public void setEpgServiceUpdated(Date epgServiceUpdated) {
        this.epgServiceUpdated = epgServiceUpdated;
    }

    @Override
    public String toString() {
        // Leaves out source, so printing a channel does not print the related EpgSource.
        return "EpgSourceChannel{" +
                "id=" + id +
                ", sourceChannelId='" + sourceChannelId + '\'' +
                ", sourceChannelName='" + sourceChannelName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EpgSourceChannel that = (EpgSourceChannel) o;
        // Compares ids only: two unsaved channels both have null ids and so are equal, which
        // collapses them into one entry in a HashSet.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 31, and the value changes once an id is assigned.
        return Objects.hash(id);
    }
}
