/*
 * Abstract base entity for media servers, stored with joined inheritance and a string
 * discriminator in the type column. Each subclass states which media types it supports and turns a
 * Media and a type into a live or archive URL, returning null for anything it cannot serve.
 * Jackson records the concrete class in an "@class" property, so a server read back from JSON
 * becomes the right subclass, and unknown properties are ignored. Equality and hashing go by the
 * id only.
 */
package ru.elrinex.middleware.model.media;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.model.DeviceType;

/**
 * A server that streams media. Each kind (flussonic, http, multicast) has its own table and
 * builds the URLs for the media types it supports; type mirrors the discriminator and is set by
 * each subclass's constructor.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@DiscriminatorColumn(name = "type", discriminatorType = DiscriminatorType.STRING, length = 255)
@Table
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public abstract class MediaServer {
    /**
     * From the media_server_id_seq sequence and null until persisted. Under joined inheritance,
     * the subclass tables share this id.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "media_server_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Not persisted: only subclass constructors set it. Those constructors also run when an
     * instance is loaded or read from JSON, so the value keeps matching the discriminator. getType
     * writes it to JSON, and there is no setter.
     */
    @Transient
    protected String type;

    @Column(nullable = false)
    protected String name;

    /**
     * When set, the server's media are offered only to devices of the listed types.
     */
    @Column(nullable = false)
    protected boolean deviceCompatibilityRestrictedPolicy = false;

    /**
     * Rows of media_server_device_type link this server's id to device type ids. The list starts
     * empty rather than null, and the setter replaces the list instance as given.
     */
    @ManyToMany
    @JoinTable(name = "media_server_device_type",
            joinColumns = {@JoinColumn(name = "media_server_id")},
            inverseJoinColumns = {@JoinColumn(name = "device_type_id")})
    protected List<DeviceType> compatibilityDeviceTypeList = new ArrayList<>();

    /**
     * Archive depth in seconds for media without a depth of their own.
     */
    @Column
    protected Integer defaultTimeShiftDepth;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDeviceCompatibilityRestrictedPolicy() {
        return deviceCompatibilityRestrictedPolicy;
    }

    public void setDeviceCompatibilityRestrictedPolicy(boolean deviceCompatibilityRestrictedPolicy) {
        this.deviceCompatibilityRestrictedPolicy = deviceCompatibilityRestrictedPolicy;
    }

    public List<DeviceType> getCompatibilityDeviceTypeList() {
        return compatibilityDeviceTypeList;
    }

    public void setCompatibilityDeviceTypeList(List<DeviceType> compatibilityDeviceTypeList) {
        this.compatibilityDeviceTypeList = compatibilityDeviceTypeList;
    }

    public Integer getDefaultTimeShiftDepth() {
        return defaultTimeShiftDepth;
    }

    public void setDefaultTimeShiftDepth(Integer defaultTimeShiftDepth) {
        this.defaultTimeShiftDepth = defaultTimeShiftDepth;
    }

    /**
     * Left out of JSON. Each shown subclass returns a fixed static set.
     */
    @JsonIgnore
    public abstract Set<MediaType> getSupportedMediaTypes();

    /**
     * Null when the type is not supported. With onlyBaseUrl only scheme, host and port are given.
     */
    public abstract String getLiveUrl(Media media, MediaType mediaType, boolean onlyBaseUrl);

    /**
     * URL pattern of the archive, with "${s}"-style markers for the device to fill in. Null when
     * the type or the archive is not supported.
     */
    public abstract String getDvrUrlPattern(Media media, MediaType mediaType, boolean onlyBaseUrl);

    /**
     * Shortcut for the full URL, with onlyBaseUrl false. The shown subclasses implement only the
     * three-argument form.
     */
    public String getLiveUrl(Media media, MediaType mediaType) {
        return getLiveUrl(media, mediaType, false);
    }

    /**
     * Prints only the id and the name.
     */
    @Override
    public String toString() {
        return "MediaServer{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A different concrete class is never equal, even with the same id. Within one class, the
        // same id means equal.
        if (o == null || getClass() != o.getClass()) return false;
        MediaServer that = (MediaServer) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, in line with equals.
        return Objects.hash(id);
    }

    /**
     * Stored by ordinal (Media, Provider, MediaStreamType), so new constants go at the end.
     */
    public enum MediaType {
        /**
         * Stored as ordinals: MULTICAST is 0, HTTP 1, HLS_MONO 2, DASH 10 and HDS 13. Reordering
         * constants or inserting one in the middle changes the meaning of every stored row.
         */
        MULTICAST,
        HTTP,
        HLS_MONO,
        HLS_MULTI,
        HLS_MONO_DVR_GAPS,
        HLS_MULTI_DVR_GAPS,
        HLS_MULTI_VIDEO_1,
        HLS_MULTI_VIDEO_2,
        HLS_MULTI_VIDEO_3,
        HLS_MULTI_VIDEO_4,
        DASH,
        RTMP,
        RTSP,
        /**
         * Last constant, with ordinal 13. A new type goes after it.
         */
        HDS
    }
}
