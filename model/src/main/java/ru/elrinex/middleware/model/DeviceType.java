/*
 * Holds one device model: a unique string key, descriptive text fields, an optional class and
 * provisioning scheme, and two feature flags. The three constructors cover JPA loading, creating a
 * fresh type from a key, and copying an existing type under a new key. Equality and hashing use
 * only the id from device_type_id_seq, so once the source has an id, a copy never equals it.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.middleware.model.device.DeviceTypeClass;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * A device model as devices report it. deviceType is the lower-case type key (e.g. "s605"); name,
 * vendor, model and class are filled in from what the devices send.
 */
@Entity
@Table(name = "device_type")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class DeviceType {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "device_type_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Not null and unique. Saving a second type with an existing key fails on the constraint, and
     * so does a copy made with its source's key.
     */
    @Column(nullable = false, unique = true)
    protected String deviceType;

    @Column
    protected String name;

    @Column
    protected String vendor;

    @Column
    protected String model;

    /**
     * A nullable reference, left null by the key constructor.
     */
    @ManyToOne
    @JoinColumn
    protected DeviceTypeClass deviceTypeClass;

    /**
     * Devices of this type may be bound to an account by MAC address alone, if their provider
     * allows it too.
     */
    @Column(nullable = false)
    protected boolean allowQuickDeviceBind;

    /**
     * Devices of this type play MP4, so channel previews are offered to them.
     */
    @Column(nullable = false)
    protected boolean mpFourEnabled;

    /**
     * Nullable. The copy constructor passes on this same scheme object rather than a new one.
     */
    @ManyToOne
    @JoinColumn
    protected ProvisioningScheme provisioningScheme;

    /**
     * JPA uses this to build loaded rows; both flags start as false.
     */
    public DeviceType() {
    }

    /**
     * A new type for the given key. Quick bind is allowed for the vendor's own devices, whose
     * type key says so (see RemoteDeviceMapper.PATTERN_TVIP_DEVICE_TYPE).
     */
    public DeviceType(String deviceType, boolean allowQuickDeviceBind) {
        // Sets only the key and the quick-bind flag. Name, vendor, model, class and scheme stay
        // null, and mpFourEnabled stays false.
        this.deviceType = deviceType;
        this.allowQuickDeviceBind = allowQuickDeviceBind;
    }

    /**
     * A new, unsaved copy of another type under a different key.
     */
    public DeviceType(DeviceType other, String deviceType) {
        // Copies every field except id, so the result is saved as a new row. The DeviceTypeClass
        // and ProvisioningScheme are shared references, not duplicates, so both types then point
        // at the same rows.
        this.deviceType = deviceType;
        this.name = other.name;
        this.vendor = other.vendor;
        this.model = other.model;
        this.deviceTypeClass = other.deviceTypeClass;
        this.allowQuickDeviceBind = other.allowQuickDeviceBind;
        this.mpFourEnabled = other.mpFourEnabled;
        this.provisioningScheme = other.provisioningScheme;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public DeviceTypeClass getDeviceTypeClass() {
        return deviceTypeClass;
    }

    public void setDeviceTypeClass(DeviceTypeClass deviceTypeClass) {
        this.deviceTypeClass = deviceTypeClass;
    }

    /**
     * This boolean getter is named with get rather than is. JavaBeans introspection, which Jackson
     * follows, still reports the property as allowQuickDeviceBind.
     */
    public boolean getAllowQuickDeviceBind() {
        return allowQuickDeviceBind;
    }

    public void setAllowQuickDeviceBind(boolean allowQuickDeviceBind) {
        this.allowQuickDeviceBind = allowQuickDeviceBind;
    }

    public boolean isMpFourEnabled() {
        return mpFourEnabled;
    }

    public void setMpFourEnabled(boolean mpFourEnabled) {
        this.mpFourEnabled = mpFourEnabled;
    }

    public ProvisioningScheme getProvisioningScheme() {
        return provisioningScheme;
    }

    public void setProvisioningScheme(ProvisioningScheme provisioningScheme) {
        this.provisioningScheme = provisioningScheme;
    }

    @Override
    public String toString() {
        return "DeviceType{" +
                "id=" + id +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }

    /**
     * Ignores deviceType, so two unsaved types with different keys are equal and share a hash. Put
     * types into hash-based sets only after they have ids.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceType that = (DeviceType) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public interface FullView {
    }
}
