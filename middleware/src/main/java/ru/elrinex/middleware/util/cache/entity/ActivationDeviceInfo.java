/*
 * An immutable, serializable record of a pending activation. Its fields are fixed at construction,
 * so recording an approval means building a new instance that carries the account id.
 */
package ru.elrinex.middleware.util.cache.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A pending device activation, cached under its activation token: the device, the token's expiry
 * and, once approved with an account's credentials, that account.
 */
public class ActivationDeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Integer deviceId;
    private final Date tokenExpiredDate;
    private final Integer accountId;

    /**
     * Used before approval; the account id is left null.
     */
    public ActivationDeviceInfo(Integer deviceId, Date tokenExpiredDate) {
        this(deviceId, tokenExpiredDate, null);
    }

    public ActivationDeviceInfo(Integer deviceId, Date tokenExpiredDate, Integer accountId) {
        this.deviceId = deviceId;
        this.tokenExpiredDate = tokenExpiredDate;
        this.accountId = accountId;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public Date getTokenExpiredDate() {
        return tokenExpiredDate;
    }

    /**
     * Null until the activation is approved.
     */
    public Integer getAccountId() {
        return accountId;
    }

    @Override
    public String toString() {
        // The expiry is printed with Date.toString, which uses the JVM's default time zone.
        return "ActivationDeviceInfo{deviceId=" + deviceId + ", tokenExpiredDate=" + tokenExpiredDate + ", accountId=" + accountId + '}';
    }
}
