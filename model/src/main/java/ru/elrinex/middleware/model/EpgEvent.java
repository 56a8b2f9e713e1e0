/*
 * Maps one programme row of epg_item. It has a Long id from epg_item_id_seq, a required channel
 * and time span, an optional age group, texts, screenshot and version, and a flag for events not
 * taken from a source. Unlike the other entities it carries no Jackson identity info, and it
 * extends UpdatedEntityModel. Two notions of sameness coexist: equals and hashCode use only the
 * id, while businessHashCode compares content, so stored and freshly mapped events can be matched.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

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
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * A programme of a channel's EPG, stored in epg_item. New events are inserted in batches by plain
 * JDBC (EpgEventJdbcRepository), so the columns must stay as that insert names them.
 */
@Entity
@Table(name = "epg_item")
public class EpgEvent extends UpdatedEntityModel {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "epg_item_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Long id;

    @ManyToOne
    @JoinColumn(nullable = false)
    protected Channel channel;

    @ManyToOne
    @JoinColumn
    protected AgeGroup ageGroup;

    /**
     * Both start and stop are not null. Nothing in this class checks that stop comes after start.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date start;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date stop;

    /**
     * Hibernate's text type maps the field to a long character column instead of a length-limited
     * varchar, so long titles and descriptions fit.
     */
    @Column
    @Type(type = "text")
    protected String title;

    @Column
    @Type(type = "text")
    protected String description;

    /**
     * Marks an event that was not imported from an EPG source.
     */
    @Column(nullable = false)
    protected boolean auto = false;

    @ManyToOne
    @JoinColumn
    protected Image screenshot;

    @Column
    protected Long epgVersion;

    /**
     * Poster URL from the source, kept only until the image is uploaded and set as screenshot.
     */
    @Transient
    @JsonIgnore
    protected String screenShotUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public AgeGroup getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(AgeGroup ageGroup) {
        this.ageGroup = ageGroup;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getStop() {
        return stop;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public Image getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(Image screenshot) {
        this.screenshot = screenshot;
    }

    public Long getEpgVersion() {
        return epgVersion;
    }

    public void setEpgVersion(Long epgVersion) {
        this.epgVersion = epgVersion;
    }

    public String getScreenShotUrl() {
        return screenShotUrl;
    }

    public void setScreenShotUrl(String screenShotUrl) {
        this.screenShotUrl = screenShotUrl;
    }

    /**
     * Hash of the programme content (times, texts, age group), leaving out id, version and
     * screenshot, so a stored event and a freshly mapped one with the same content hash alike.
     * Times are hashed as milliseconds, so a Timestamp read back from the database matches a Date.
     */
    public int businessHashCode() {
        // The channel is not part of the hash, so identical content on two channels hashes alike;
        // compare events within one channel. Equal hashes do not prove equal content, so a match
        // marks a likely duplicate, not a certain one. Age groups count only by id, so two
        // AgeGroup instances for the same row agree. A null age group or null time is hashed as
        // null.
        return Objects.hash(start == null ? null : start.getTime(), stop == null ? null : stop.getTime(),
                title, description, ageGroup == null ? null : ageGroup.getId());
    }

    @Override
    public String toString() {
        return "EpgEvent{" +
                "id=" + id +
                ", start=" + start +
                ", stop=" + stop +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Identity only: a stored event and a freshly mapped one with the same content are unequal,
     * because the new one's id is null. Two unsaved events compare equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EpgEvent epgEvent = (EpgEvent) o;
        return Objects.equals(id, epgEvent.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
