/*
 * Maps a row of device_stat_channel: a required device and channel, four optional timestamps,
 * seven optional player counters and a save time. Apart from its constructors the class is plain
 * accessors. It does not decide how rows are opened, matched or closed. Equality and hashing rest
 * only on the id, which device_stat_channel_id_seq assigns at persist time.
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
 * One channel viewing session as a device reported it: content and session times and the frame
 * counters of the player. A session is reported again when it ends, and that report updates the
 * open row. The channel's rows go when the channel is deleted.
 */
@Entity
@Table(name = "device_stat_channel")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class DeviceStatChannel {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "device_stat_channel_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @ManyToOne
    @JoinColumn(nullable = false)
    protected Device device;

    /**
     * Declared not null like device, so it must be set before the row is saved, even though the
     * one-argument constructor leaves it empty.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected Channel channel;

    /**
     * All four timestamps are nullable, so a row can be stored with only some of them known, such
     * as an end not yet set.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date dateStart;

    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date dateEnd;

    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date sessionStart;

    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date sessionEnd;

    /**
     * The counters are Integer wrappers on nullable columns, so a value never set stays null
     * rather than reading as 0. Check for null before doing arithmetic on them. Their range is
     * that of int, at most 2147483647.
     */
    @Column
    protected Integer videoFrames;

    @Column
    protected Integer lostVideoFrames;

    @Column
    protected Integer audioFrames;

    @Column
    protected Integer lostAudioFrames;

    @Column
    protected Integer demuxDiscontinuity;

    @Column
    protected Integer demuxCorrupted;

    @Column
    protected Integer netsolDrops;

    /**
     * A nullable timestamp, set only through setSaveTime; nothing in this class fills it in
     * automatically.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date saveTime;

    /**
     * The no-argument constructor that JPA needs to build instances for rows it reads.
     */
    public DeviceStatChannel() {
    }

    /**
     * Fills in only the device; channel, times and counters stay null until set.
     */
    public DeviceStatChannel(Device device) {
        this.device = device;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public Date getSessionStart() {
        return sessionStart;
    }

    public void setSessionStart(Date sessionStart) {
        this.sessionStart = sessionStart;
    }

    public Date getSessionEnd() {
        return sessionEnd;
    }

    public void setSessionEnd(Date sessionEnd) {
        this.sessionEnd = sessionEnd;
    }

    public Integer getVideoFrames() {
        return videoFrames;
    }

    public void setVideoFrames(Integer videoFrames) {
        this.videoFrames = videoFrames;
    }

    public Integer getLostVideoFrames() {
        return lostVideoFrames;
    }

    public void setLostVideoFrames(Integer lostVideoFrames) {
        this.lostVideoFrames = lostVideoFrames;
    }

    public Integer getAudioFrames() {
        return audioFrames;
    }

    public void setAudioFrames(Integer audioFrames) {
        this.audioFrames = audioFrames;
    }

    public Integer getLostAudioFrames() {
        return lostAudioFrames;
    }

    public void setLostAudioFrames(Integer lostAudioFrames) {
        this.lostAudioFrames = lostAudioFrames;
    }

    public Integer getDemuxDiscontinuity() {
        return demuxDiscontinuity;
    }

    public void setDemuxDiscontinuity(Integer demuxDiscontinuity) {
        this.demuxDiscontinuity = demuxDiscontinuity;
    }

    public Integer getDemuxCorrupted() {
        return demuxCorrupted;
    }

    public void setDemuxCorrupted(Integer demuxCorrupted) {
        this.demuxCorrupted = demuxCorrupted;
    }

    public Integer getNetsolDrops() {
        return netsolDrops;
    }

    public void setNetsolDrops(Integer netsolDrops) {
        this.netsolDrops = netsolDrops;
    }

    public Date getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(Date saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public String toString() {
        // Lists only id, device, channel and the session times; the content times, counters and
        // save time are left out.
        return "DeviceStatChannel{" +
                "id=" + id +
                ", device=" + device +
                ", channel=" + channel +
                ", sessionStart=" + sessionStart +
                ", sessionEnd=" + sessionEnd +
                '}';
    }

    /**
     * Only the id counts. Two unsaved rows with null ids compare equal, and changing counters or
     * times never affects equality or the hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceStatChannel that = (DeviceStatChannel) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
