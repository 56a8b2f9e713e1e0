/*
 * Persistent description of one EPG import source: its name, protocol type, URL, on/off flag,
 * default time shift, merge depth mode and the time of its last successful import.
 * EpgSourceChannel rows point at it. The type is stored as text and becomes an EpgSourceType only
 * on demand, through getEpgSourceTypeEnum. Equality and hashing use the database id alone. In JSON
 * output each instance gets an integer object id, so repeated references to one instance are
 * written as that number.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.util.EpgMergeDepthMode;

/**
 * Where EPG is imported from. The type is kept as the name of an EpgSourceType constant, the form
 * the admin UI picks from the list of supported types.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class EpgSource {
    /**
     * Ids are drawn from the database sequence epg_source_id_seq, so a sequence with exactly this
     * name must exist.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "epg_source_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column(nullable = false)
    protected String epgSourceName;

    @Column(nullable = false)
    protected String epgSourceType;

    @Column
    protected String epgSourceUrl;

    /**
     * A primitive with a false default, so a newly built source stays inactive until
     * setActive(true) is called, and the column never holds null.
     */
    @Column(nullable = false)
    protected boolean active = false;

    /**
     * Shift in minutes applied to the times of every channel of this source that has no offset of
     * its own.
     */
    @Column
    protected Integer offsetMins;

    /**
     * Stored by constant name, not by ordinal. Reordering the EpgMergeDepthMode constants keeps
     * rows valid, but renaming one leaves stored rows whose name no longer maps to a constant.
     */
    @Enumerated(EnumType.STRING)
    @Column
    protected EpgMergeDepthMode epgMergeDepthMode;

    /**
     * Time of the last import that finished without error.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date lastLoad;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEpgSourceName() {
        return epgSourceName;
    }

    public void setEpgSourceName(String epgSourceName) {
        this.epgSourceName = epgSourceName;
    }

    public String getEpgSourceType() {
        return epgSourceType;
    }

    public void setEpgSourceType(String epgSourceType) {
        this.epgSourceType = epgSourceType;
    }

    /**
     * Null when no type is set. An unknown name throws IllegalArgumentException.
     */
    @JsonIgnore
    public EpgSourceType getEpgSourceTypeEnum() {
        // valueOf matches the exact, case-sensitive constant name: "XMLTV" yields XMLTV, while
        // "xmltv" throws. JsonIgnore keeps this derived value out of JSON, so only the string
        // field is written.
        return epgSourceType == null ? null : EpgSourceType.valueOf(epgSourceType);
    }

    public String getEpgSourceUrl() {
        return epgSourceUrl;
    }

    public void setEpgSourceUrl(String epgSourceUrl) {
        this.epgSourceUrl = epgSourceUrl;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Integer getOffsetMins() {
        return offsetMins;
    }

    public void setOffsetMins(Integer offsetMins) {
        this.offsetMins = offsetMins;
    }

    public EpgMergeDepthMode getEpgMergeDepthMode() {
        return epgMergeDepthMode;
    }

    public void setEpgMergeDepthMode(EpgMergeDepthMode epgMergeDepthMode) {
        this.epgMergeDepthMode = epgMergeDepthMode;
    }

    public Date getLastLoad() {
        return lastLoad;
    }

    public void setLastLoad(Date lastLoad) {
        this.lastLoad = lastLoad;
    }

    @Override
    public String toString() {
        return "EpgSource{" +
                "id=" + id +
                ", epgSourceName='" + epgSourceName + '\'' +
                ", epgSourceType='" + epgSourceType + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EpgSource epgSource = (EpgSource) o;
        // Only ids are compared, so two unsaved sources with null ids are equal. The getClass()
        // check makes an instance of a subclass unequal to an instance of this class.
        return Objects.equals(id, epgSource.id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone: a null id gives 31 and id 5 gives 36, so the hash changes once the
        // id is assigned.
        return Objects.hash(id);
    }

    public interface FullView {
    }
}
