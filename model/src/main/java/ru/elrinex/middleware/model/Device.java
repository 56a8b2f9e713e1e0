/*
 * Persists a client device keyed by the uniqueId it reports, with reported state and the provider,
 * account, language, tags, subscriptions and provisioning scheme assigned to it. Subscriptions are
 * owned and cascaded from here; tags, account and the other references are plain links. Three
 * check methods read stored state: checkDeviceAuthorized and checkLegacyToken look only at
 * authkey, and checkAccountEnabled looks only at the bound account. Equality and hash use only the
 * id.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

import ru.elrinex.middleware.annotation.FilterSpecific;
import ru.elrinex.middleware.model.device.ClientType;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;

/**
 * A set-top box or player, known by the unique id it reports. Most fields are what the device
 * sent at its last contact; account, comment, tags and subscriptions are set by the operator.
 */
@Entity
@Table
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Device {
    /**
     * Filled from device_id_seq when the device is persisted, and null before that.
     */
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "device_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    /**
     * Nullable, like the other reported fields below; among them only uniqueId is required.
     */
    @Column
    protected String ipaddr;

    @Column
    protected String macAddress;

    /**
     * Required and unique: a second row with the same uniqueId fails at flush, so a lookup by it
     * gives at most one device.
     */
    @Column(nullable = false, unique = true)
    protected String uniqueId;

    /**
     * Stored with both date and time, as is firstOnline.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date lastOnline;

    @Column
    protected String lastFwVer;

    @Temporal(TemporalType.TIMESTAMP)
    @Column
    protected Date firstOnline;

    /**
     * Boxed Boolean with three states; null means no value has been stored, and unboxing it
     * without a null check throws NullPointerException.
     */
    @Column
    protected Boolean useNat;

    @Column
    protected String operationSystem;

    @Column
    protected String udpxyAddr;

    @ManyToOne
    @JoinColumn
    protected DeviceType deviceType;

    /**
     * Null until a key is set; checkDeviceAuthorized and checkLegacyToken read only this field.
     */
    @Column
    protected String authkey;

    @Column
    protected String mediaKey;

    @ManyToOne
    @JoinColumn
    protected ClientType clientType;

    @Column
    protected String clientVersion;

    @Column
    protected String hostName;

    @Column
    protected String userLabel;

    @ManyToOne
    @JoinColumn
    @FilterSpecific(excludeRoles = {Role.ROLE_GLOBAL_ADMIN})
    protected Provider provider;

    @Column
    protected String remoteCustomField;

    /**
     * Subscriptions are owned by the device. orphanRemoval deletes rows dropped from this list,
     * which is why the setter refills it in place.
     */
    @OneToMany(mappedBy = "device", cascade = CascadeType.ALL, orphanRemoval = true)
    @JsonView(Device.FullView.class)
    protected List<DeviceSubscription> deviceSubscriptions = new ArrayList<>();

    /**
     * Optional reference to a Language row; JPA loads many-to-one links eagerly by default.
     */
    @ManyToOne
    @JoinColumn
    protected Language language;

    /**
     * Lazy by JPA default and owned by this side through device_tag_device, so edits to this list
     * are written when the device is flushed. It is written to JSON only under FullView.
     */
    @ManyToMany
    @JoinTable(name = "device_tag_device",
            joinColumns = {@JoinColumn(name = "device_id")},
            inverseJoinColumns = {@JoinColumn(name = "device_tag_id")})
    @JsonView(Device.FullView.class)
    protected List<DeviceTag> deviceTags = new ArrayList<>();

    /**
     * Whether the device holds an open websocket to this server.
     */
    @Column
    protected Boolean wsConnected;

    /**
     * Optional reference; null leaves the device without a provisioning scheme.
     */
    @ManyToOne
    @JoinColumn
    protected ProvisioningScheme provisioningScheme;

    /**
     * The authorities the device got at its last authentication, joined with commas. Filled in for
     * the admin UI only, never stored.
     */
    @Transient
    protected String authorities;

    /**
     * Optional; checkAccountEnabled treats a missing account as not enabled.
     */
    @ManyToOne
    @JoinColumn
    protected Account account;

    /**
     * Free text mapped with the Hibernate text type, so it is not held to the default varchar
     * length.
     */
    @Column
    @Type(type = "text")
    protected String comment;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Date getLastOnline() {
        return lastOnline;
    }

    public void setLastOnline(Date lastOnline) {
        this.lastOnline = lastOnline;
    }

    public String getLastFwVer() {
        return lastFwVer;
    }

    public void setLastFwVer(String lastFwVer) {
        this.lastFwVer = lastFwVer;
    }

    public Date getFirstOnline() {
        return firstOnline;
    }

    public void setFirstOnline(Date firstOnline) {
        this.firstOnline = firstOnline;
    }

    public Boolean getUseNat() {
        return useNat;
    }

    public void setUseNat(Boolean useNat) {
        this.useNat = useNat;
    }

    public String getOperationSystem() {
        return operationSystem;
    }

    public void setOperationSystem(String operationSystem) {
        this.operationSystem = operationSystem;
    }

    public String getUdpxyAddr() {
        return udpxyAddr;
    }

    public void setUdpxyAddr(String udpxyAddr) {
        this.udpxyAddr = udpxyAddr;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getAuthkey() {
        return authkey;
    }

    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public void setClientType(ClientType clientType) {
        this.clientType = clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public String getRemoteCustomField() {
        return remoteCustomField;
    }

    public void setRemoteCustomField(String remoteCustomField) {
        this.remoteCustomField = remoteCustomField;
    }

    public List<DeviceSubscription> getDeviceSubscriptions() {
        // Returns the managed list itself: removing an entry deletes its row on flush through
        // orphanRemoval.
        return deviceSubscriptions;
    }

    /**
     * Clears and refills the managed list, as Account.setAccountSubscriptions does.
     */
    public void setDeviceSubscriptions(List<DeviceSubscription> deviceSubscriptions) {
        // Each subscription passed in must point back to this device, since the device field of
        // DeviceSubscription owns the link. A null argument throws NullPointerException at addAll.
        this.deviceSubscriptions.clear();
        this.deviceSubscriptions.addAll(deviceSubscriptions);
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public List<DeviceTag> getDeviceTags() {
        return deviceTags;
    }

    public void setDeviceTags(List<DeviceTag> deviceTags) {
        // Replaces the list reference. This mapping has no orphanRemoval, so swapping the list is
        // allowed, and Hibernate rewrites the device's join rows on flush.
        this.deviceTags = deviceTags;
    }

    public Boolean getWsConnected() {
        return wsConnected;
    }

    public void setWsConnected(Boolean wsConnected) {
        // Boxed, so null is a third state besides connected and not connected.
        this.wsConnected = wsConnected;
    }

    public ProvisioningScheme getProvisioningScheme() {
        return provisioningScheme;
    }

    public void setProvisioningScheme(ProvisioningScheme provisioningScheme) {
        this.provisioningScheme = provisioningScheme;
    }

    public String getAuthorities() {
        return authorities;
    }

    public void setAuthorities(String authorities) {
        // Values set here are never persisted, because the field is transient.
        this.authorities = authorities;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * True when the device has been issued an auth key, i.e. it was bound and not reset since.
     */
    public boolean checkDeviceAuthorized() {
        // Tests only for null, so any non-null stored key counts as authorized.
        return authkey != null;
    }

    /**
     * True when the device is bound to an account that is enabled.
     */
    public boolean checkAccountEnabled() {
        // Short-circuits on a null account, so an unbound device gives false without calling
        // Account.isEnabled.
        return account != null && account.isEnabled();
    }

    /**
     * True when the token a device sends in the legacy header is its current auth key, as the
     * legacy XML-RPC API issued it.
     */
    public boolean checkLegacyToken(String legacyToken) {
        // Null-checks the token first, so a device with no auth key and a null token gives false,
        // not true. Example: authkey k1 with token k1 gives true; authkey null with token k1 gives
        // false, since equals(null) is false.
        return legacyToken != null && legacyToken.equals(authkey);
    }

    /**
     * Leaves out keys and collections, so logging a device does not touch its lists.
     */
    @Override
    public String toString() {
        return "Device{" +
                "id=" + id +
                ", uniqueId='" + uniqueId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Device device = (Device) o;
        // Compares ids only. Unsaved devices with null ids all equal each other, and hashCode
        // changes once the sequence assigns the id.
        return Objects.equals(id, device.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public interface FullView {
    }
}
