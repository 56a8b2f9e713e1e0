/*
 * Serializable snapshot of a set-top box as it reports itself, filled through setters or copied
 * from a stored Device or another snapshot. The vendor and model getters normalize on read,
 * toString yields an MD5 hex of six identifying fields, and equals and hashCode compare nine
 * fields. RemoteDeviceMapper and DeviceTypeResolver read these getters to build and update the
 * stored device and its type.
 */
package ru.elrinex.middleware.services.device;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.codec.digest.DigestUtils;

import ru.elrinex.middleware.model.Device;
import ru.elrinex.middleware.model.DeviceType;
import ru.elrinex.middleware.model.Language;
import ru.elrinex.middleware.model.Provider;

/**
 * Удаленное представление телеприставки.
 */
public class RemoteDevice implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** идентификатор телеприставки */
    private int id;

    /** уникальный идентификатор телеприставки */
    private String uniqueId;

    /** идентификатор модели ТВ-приставки */
    private String deviceType;

    /**
     * Null when unknown; the Device constructor takes it from the device's provider, falling back
     * to a second snapshot.
     */
    private Integer providerId;

    private String operationSystem;

    /** версия прошивки девайса */
    private String firmwareVersion;

    private String udpxyAddress;

    /**
     * Stays false unless set, including when a Device holds null.
     */
    private boolean useNat = false;

    /** язык интерфейса на телеприставке */
    private String language;

    private String remoteAddr;

    private String macAddress;

    private String clientType;

    private String clientVersion;

    private String displayName;

    private String hostName;

    private String deviceClass;

    private String vendor;

    private String model;

    private Date lastOnline;

    /**
     * Set only by the Device and copy constructors; with no setter, a snapshot from the
     * no-argument constructor reports false.
     */
    private boolean wsConnected;

    public RemoteDevice() { }

    /**
     * Конструктор копирования объекта Device
     * @param device
     */
    public RemoteDevice(Device device) {
        this(device, null);
    }

    /**
     * remoteDevice only supplies the provider id when the device has no provider; if neither has
     * one it stays null. Client type and version, display name, host name, class, vendor and model
     * are not taken from the device and stay null.
     */
    public RemoteDevice(Device device, RemoteDevice remoteDevice) {
        Objects.requireNonNull(device, "Remote device cannot be created, device must be not null");

        this.id                 = device.getId();
        this.uniqueId           = device.getUniqueId();

        final Provider deviceProvider = device.getProvider();
        if (deviceProvider != null) {
            this.providerId     = deviceProvider.getId();
        } else if (remoteDevice != null) {
            this.providerId = remoteDevice.getProviderId();
        }
        final DeviceType deviceType = device.getDeviceType();
        this.deviceType         = deviceType == null ? null : deviceType.getDeviceType();
        this.lastOnline         = device.getLastOnline();
        this.wsConnected        = device.getWsConnected() == null ? false : device.getWsConnected();
        this.operationSystem    = device.getOperationSystem();
        this.firmwareVersion    = device.getLastFwVer();
        this.udpxyAddress       = device.getUdpxyAddr();
        this.remoteAddr         = device.getIpaddr();
        this.macAddress = device.getMacAddress();

        final Boolean useNat = device.getUseNat();
        if (useNat != null) {
            this.useNat = useNat;
        }

        final Language language = device.getLanguage();
        // Falls back to "en", the language code of Locale.ENGLISH, when the device has no
        // language.
        this.language = language == null
                ? Locale.ENGLISH.getLanguage()
                : language.getCode();
    }

    /**
     * Частичный конструктор копирования
     * @param other
     */
    public RemoteDevice(RemoteDevice other) {
        // other must be non-null; the same thirteen fields the Device constructor fills are
        // copied, and client type and version, display name, host name, class, vendor and model
        // stay null.
        this.id = other.id;
        this.uniqueId = other.uniqueId;
        this.providerId = other.providerId;
        this.deviceType = other.deviceType;
        this.lastOnline = other.lastOnline;
        this.wsConnected = other.wsConnected;
        this.operationSystem = other.operationSystem;
        this.firmwareVersion = other.firmwareVersion;
        this.udpxyAddress = other.udpxyAddress;
        this.remoteAddr = other.remoteAddr;
        this.macAddress = other.macAddress;
        this.useNat = other.useNat;
        this.language = other.language;
    }

    public int getId() {
        return id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public String getOperationSystem() {
        return operationSystem;
    }

    public void setOperationSystem(String operationSystem) {
        this.operationSystem = operationSystem;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getUdpxyAddress() {
        return udpxyAddress;
    }

    public void setUdpxyAddress(String udpxyAddress) {
        this.udpxyAddress = udpxyAddress;
    }

    public boolean isUseNat() {
        return useNat;
    }

    public void setUseNat(boolean useNat) {
        this.useNat = useNat;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRemoteAddr() {
        return remoteAddr;
    }

    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Date getLastOnline() {
        return lastOnline;
    }

    public void setLastOnline(Date lastOnline) {
        this.lastOnline = lastOnline;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Stored as given and normalized on each read, e.g. " VendorA " reads back as "vendora";
     * DeviceTypeResolver matches and copies these normalized values.
     */
    public String getVendor() {
        if (vendor == null) {
            return null;
        }
        return vendor.trim().toLowerCase();
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Normalized the same way as the vendor; null stays null.
     */
    public String getModel() {
        if (model == null) {
            return null;
        }
        return model.trim().toLowerCase();
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isWsConnected() {
        return wsConnected;
    }

    /**
     * Критериями для генерации уникального идентификатора являются uniqueId, deviceType, macAddress, providerId, operationSystem, firmwareVersion.
     */
    private String createUuidForWebSocketSupport() {
        // Null fields print as "null"; only deviceType is trimmed and lower-cased, so " S605 " and
        // "s605" give the same string and hash while the other fields count as written.
        return "uniqueId='" + uniqueId + '\'' +
                ", deviceType='" + (deviceType == null ? "null" : deviceType.trim().toLowerCase()) + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", providerId=" + providerId +
                ", operationSystem='" + operationSystem + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'';
    }

    /**
     * Возвращает MD5-хеш ключевых полей телеприставки.
     */
    @Override
    public String toString() {
        // A 32-character hex MD5 of the key string; since equals compares deviceType raw, two
        // snapshots can share this value without being equal.
        return DigestUtils.md5Hex(createUuidForWebSocketSupport());
    }

    /**
     * Same six fields as the hashed key, with deviceType raw and no hashing, for readable output.
     */
    public String stringify() {
        return "uniqueId='" + uniqueId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", providerId=" + providerId +
                ", operationSystem='" + operationSystem + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'';
    }

    /**
     * Compares nine fields; id, language, lastOnline, wsConnected and the client, name, host,
     * class, vendor and model fields are ignored. The exact-class check means a subclass instance
     * never equals a RemoteDevice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final RemoteDevice that = (RemoteDevice) o;
        return Objects.equals(uniqueId, that.uniqueId) &&
                Objects.equals(deviceType, that.deviceType) &&
                Objects.equals(providerId, that.providerId) &&
                Objects.equals(macAddress, that.macAddress) &&
                Objects.equals(operationSystem, that.operationSystem) &&
                Objects.equals(firmwareVersion, that.firmwareVersion) &&
                Objects.equals(udpxyAddress, that.udpxyAddress) &&
                Objects.equals(useNat, that.useNat) &&
                Objects.equals(remoteAddr, that.remoteAddr);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields equals compares, so equal snapshots hash equally.
        return Objects.hash(uniqueId, deviceType, providerId, operationSystem, firmwareVersion, udpxyAddress, useNat, remoteAddr, macAddress);
    }

}
