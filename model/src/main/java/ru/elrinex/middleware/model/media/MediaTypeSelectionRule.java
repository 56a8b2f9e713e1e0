/*
 * An entity describing one rule for choosing live and archive media types, each a
 * MediaServer.MediaType stored by ordinal. A rule names an optional provider and an optional
 * device type as its conditions, and an integer priority for ordering. The class holds no matching
 * logic of its own. Equality and hashing go by the id, and Jackson writes repeated references as
 * generated integers.
 */
package ru.elrinex.middleware.model.media;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Provider;

/**
 * Rule choosing the preferred live and DVR media types. Conditions: provider and device type, a
 * null condition matching any. Rules are tried by ascending priority.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class MediaTypeSelectionRule {
    /**
     * From the media_type_selection_rule_id_seq sequence and null until persisted.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "media_type_selection_rule_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Non-null, and 0 unless set. In ascending order, a rule of priority 1 is tried before one of
     * priority 5. This class does not keep priorities unique, so two rules may share a value.
     */
    @Column(nullable = false)
    protected Integer priority = 0;

    /**
     * A nullable join column. A rule with neither a provider nor a device type matches every
     * request.
     */
    @ManyToOne
    @JoinColumn
    protected Provider provider;

    /**
     * A rule with provider P and no device type covers every device of P. A rule with both set
     * applies only where both match.
     */
    @ManyToOne
    @JoinColumn
    protected DeviceType deviceType;

    /**
     * Stored by ordinal, e.g. DASH as 10. The column is nullable, so a rule may set only one of
     * the two types.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column
    protected MediaServer.MediaType mediaType;

    /**
     * Uses the same ordinal storage as mediaType and holds the type chosen for the archive.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column
    protected MediaServer.MediaType dvrMediaType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public MediaServer.MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaServer.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public MediaServer.MediaType getDvrMediaType() {
        return dvrMediaType;
    }

    public void setDvrMediaType(MediaServer.MediaType dvrMediaType) {
        this.dvrMediaType = dvrMediaType;
    }

    /**
     * Prints only the scalar fields; provider and deviceType are left out.
     */
    @Override
    public String toString() {
        return "MediaTypeSelectionRule{" +
                "id=" + id +
                ", priority=" + priority +
                ", mediaType=" + mediaType +
                ", dvrMediaType=" + dvrMediaType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equal only for the same class and id. Two rules with identical conditions but different
        // ids are different.
        if (o == null || getClass() != o.getClass()) return false;
        MediaTypeSelectionRule that = (MediaTypeSelectionRule) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, consistent with equals.
        return Objects.hash(id);
    }
}
