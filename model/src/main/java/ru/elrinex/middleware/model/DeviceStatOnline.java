/*
 * Records a device's online presence as a row with a required device and a required timestamp,
 * with ids from device_stat_online_id_seq. The two-argument constructor fills both required
 * columns at once, and the no-argument one lets JPA build rows it reads. The entity itself neither
 * rounds the date to a minute nor checks for an existing mark.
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
 * A mark that the device was online at the given minute; at most one per device and minute.
 */
@Entity
@Table(name = "device_stat_online")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class DeviceStatOnline {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "device_stat_online_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @ManyToOne
    @JoinColumn(nullable = false)
    protected Device device;

    /**
     * Not null. The mapping keeps the full time of day, so any rounding to the minute must happen
     * before the value is set.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date date;

    public DeviceStatOnline() {
    }

    /**
     * Sets both required columns, leaving only the id to be assigned at persist time.
     */
    public DeviceStatOnline(Device device, Date date) {
        this.device = device;
        this.date = date;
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "DeviceStatOnline{" +
                "id=" + id +
                ", device=" + device +
                ", date=" + date +
                '}';
    }

    /**
     * Id-only equality: two marks for the same device and minute but with different ids are
     * unequal, while two unsaved marks are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceStatOnline that = (DeviceStatOnline) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
