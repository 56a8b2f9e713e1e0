/*
 * Persistent daily view counter holding one channel, one calendar date and a count. The channel
 * and date are required, while the count may be null. Equality and hashing use only the database
 * id, and no unique constraint here keeps each channel and date pair to a single row.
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
 * Number of views of a channel on one date, for the viewing reports.
 */
@Entity
@Table(name = "report_date_channel_view")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class ReportDateChannelView {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "report_date_channel_view_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @ManyToOne
    @JoinColumn(nullable = false)
    protected Channel channel;

    /**
     * TemporalType.DATE keeps only the calendar date, so a Date at 23:30 is stored as a day with
     * the time dropped; which day it becomes depends on the time zone used in the conversion.
     */
    @Temporal(TemporalType.DATE)
    @Column(nullable = false)
    protected Date reportDate;

    /**
     * Nullable, so readers can get null rather than 0.
     */
    @Column
    protected Integer viewCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Date getReportDate() {
        return reportDate;
    }

    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    @Override
    public String toString() {
        // Omits channel and prints only the id, date and count.
        return "ReportDateChannelView{" +
                "id=" + id +
                ", reportDate=" + reportDate +
                ", viewCount=" + viewCount +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportDateChannelView that = (ReportDateChannelView) o;
        // Compares ids only: two rows for the same channel and date with different ids are
        // unequal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 31.
        return Objects.hash(id);
    }
}
