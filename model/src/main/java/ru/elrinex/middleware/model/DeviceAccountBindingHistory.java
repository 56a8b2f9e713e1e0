/*
 * Persists one row per device-to-account binding period: a sequence id, a required device, an
 * optional account, and start and stop timestamps. The setters do no checks. Nothing here stops a
 * stop that falls before its start, or two open periods for one device. Equality and hashing use
 * the id alone.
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
 * A period during which a device was bound to an account. The open binding has no stop.
 */
@Entity
@Table(name = "device_account_binding_history")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class DeviceAccountBindingHistory {
    /**
     * Drawn from device_account_binding_history_id_seq when the row is persisted, and null on a
     * new instance until then.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "device_account_binding_history_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @ManyToOne
    @JoinColumn(nullable = false)
    protected Device device;

    /**
     * Unlike device, the join column is nullable, so a period may have no account.
     */
    @ManyToOne
    @JoinColumn
    protected Account account;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(nullable = false)
    protected Date start;

    /**
     * Nullable, unlike start. TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date stop;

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

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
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

    @Override
    public String toString() {
        return "DeviceAccountBindingHistory{" +
                "id=" + id +
                ", device=" + device +
                ", account=" + account +
                ", start=" + start +
                ", stop=" + stop +
                '}';
    }

    /**
     * Compares ids only. Two unsaved instances, both with null ids, are equal, and a row stays
     * equal to itself when its other fields change. The getClass test makes an instance of any
     * other runtime class, a proxy subclass included, unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceAccountBindingHistory that = (DeviceAccountBindingHistory) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Objects.hash over the single id: an id of 5 gives 31 + 5 = 36, and a null id gives 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
