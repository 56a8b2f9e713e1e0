/*
 * Records one remote screen session: the device it targets, the optional admin, start and stop
 * times, the relay port, byte counts in both directions and an opened flag. Only the device is
 * required by the schema; times, counters and port stay null until set. Ids come from
 * vnc_session_history_id_seq, and equals and hashCode compare only the id.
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
 * A remote screen session an admin opened to a device through the local relay port. It is open
 * until the relay closes, which records the bytes passed each way.
 */
@Entity
@Table(name = "vnc_session_history")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class VncSessionHistory {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "vnc_session_history_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * The foreign key is NOT NULL, so a session cannot be saved without its device.
     */
    @ManyToOne
    @JoinColumn(nullable = false)
    protected Device device;

    /**
     * Nullable join column, so a session row may exist with no admin attached.
     */
    @ManyToOne
    @JoinColumn
    protected Admin admin;

    /**
     * Stored as full timestamps, date plus time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date start;

    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date stop;

    /**
     * Long wrappers, so null means no count was stored, distinct from zero bytes passed.
     */
    @Column
    protected Long bytesFromDevice;

    @Column
    protected Long bytesToDevice;

    /**
     * Integer, so the port may be absent; nothing here checks the 1 to 65535 range.
     */
    @Column
    protected Integer port;

    /**
     * Primitive boolean, so a new record starts with opened false until setOpened(true).
     */
    @Column(nullable = false)
    protected boolean opened;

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

    public Admin getAdmin() {
        return admin;
    }

    public void setAdmin(Admin admin) {
        this.admin = admin;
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

    public Long getBytesFromDevice() {
        return bytesFromDevice;
    }

    public void setBytesFromDevice(Long bytesFromDevice) {
        this.bytesFromDevice = bytesFromDevice;
    }

    public Long getBytesToDevice() {
        return bytesToDevice;
    }

    public void setBytesToDevice(Long bytesToDevice) {
        this.bytesToDevice = bytesToDevice;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /**
     * Prints id, port and the opened flag only, never the device or admin.
     */
    @Override
    public String toString() {
        return "VncSessionHistory{" +
                "id=" + id +
                ", port=" + port +
                ", opened=" + opened +
                '}';
    }

    /**
     * Exact class and id comparison; unsaved records with null ids compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VncSessionHistory that = (VncSessionHistory) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
