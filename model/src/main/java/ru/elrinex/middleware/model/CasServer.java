/*
 * Persists a CAS or DRM key server entry: a unique name, a required key, an optional address and
 * an enabled flag. The class holds data and no logic. Equality and hash use only the id.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

/**
 * CAS/DRM key server. It signs its requests with authKey and sends its name in the X-Source
 * header; the middleware pushes entitlement changes to remoteAddress.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class CasServer {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "cas_server_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Unique and required, so each server name identifies exactly one row.
     */
    @Column(nullable = false, unique = true)
    protected String name;

    /**
     * Required; a server entry cannot be saved without a key.
     */
    @Column(nullable = false)
    protected String authKey;

    /**
     * Nullable, unlike name and authKey.
     */
    @Column
    protected String remoteAddress;

    /**
     * New servers start disabled until enabled is set.
     */
    @Column(nullable = false)
    protected boolean enabled = false;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Leaves out the auth key.
     */
    @Override
    public String toString() {
        return "CasServer{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", remoteAddress='" + remoteAddress + '\'' +
                ", enabled=" + enabled +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CasServer casServer = (CasServer) o;
        return Objects.equals(id, casServer.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public interface FullView {
    }
}
