/*
 * Persistent programme entry imported from an EPG source, holding start and stop times, title,
 * description, age rating and screenshot URL, and attached to the EpgSourceChannel it came from.
 * businessHashCode hashes content only, so a stored event and a re-parsed one can be compared
 * without their ids. equals and hashCode use only the database id. Unlike the other entities here,
 * it has no JSON identity annotation and uses a Long id.
 */
package ru.elrinex.middleware.model;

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
import org.hibernate.annotations.Type;

/**
 * A programme as imported from an EPG source, before it is merged into the EPG of the channels
 * linked to its source channel.
 */
@Entity
@Table
public class EpgSourceEvent {
    /**
     * A Long id from epg_source_event_id_seq, so ids can go past the 2147483647 limit of the
     * Integer ids used by the other entities.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "epg_source_event_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Long id;

    @ManyToOne
    @JoinColumn(nullable = false)
    protected EpgSourceChannel epgSourceChannel;

    /**
     * Stored as a full timestamp. Start and stop are both required, and nothing here checks that
     * stop comes after start.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date start;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date stop;

    /**
     * Mapped as Hibernate's text type, so the length is not bounded by a varchar size; description
     * and screenshotUrl are mapped the same way.
     */
    @Column
    @Type(type = "text")
    protected String title;

    @Column
    @Type(type = "text")
    protected String description;

    /**
     * Minimum viewer age, e.g. 16 for "16+".
     */
    @Column
    protected Integer rating;

    @Column
    @Type(type = "text")
    protected String screenshotUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public EpgSourceChannel getEpgSourceChannel() {
        return epgSourceChannel;
    }

    public void setEpgSourceChannel(EpgSourceChannel epgSourceChannel) {
        this.epgSourceChannel = epgSourceChannel;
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

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    /**
     * Hash of the imported content only (times, texts, rating, screenshot URL), so a stored event
     * and a freshly parsed one with the same content hash alike. Times are hashed as milliseconds,
     * so a Timestamp read back from the database matches the parsed Date.
     */
    public int businessHashCode() {
        // Every value is null-safe: a null start or stop hashes as null instead of throwing.
        // Because it is a 32-bit hash it can collide, so equal results suggest equal content but
        // do not prove it.
        return Objects.hash(start == null ? null : start.getTime(), stop == null ? null : stop.getTime(),
                title, description, rating, screenshotUrl);
    }

    @Override
    public String toString() {
        // Date.toString prints start and stop in the JVM default time zone.
        return "EpgSourceEvent{" +
                "id=" + id +
                ", start=" + start +
                ", stop=" + stop +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EpgSourceEvent that = (EpgSourceEvent) o;
        // Compares ids only, unlike businessHashCode: two events with the same content but
        // different ids are not equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
