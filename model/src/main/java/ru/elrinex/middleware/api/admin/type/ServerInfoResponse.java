/*
 * Carries server details as a plain bean of getters and setters: current time, name, two version
 * strings and two flags.
 */
package ru.elrinex.middleware.api.admin.type;

import java.util.Date;

public class ServerInfoResponse {
    private Date currentTime;
    private String fullname;
    /**
     * The accessors are named getGlobal and setGlobal, so bean-based mappers see this as a
     * property called "global", not "isGlobal".
     */
    private Boolean isGlobal;
    private String version;
    private String availableVersion;

    /**
     * A primitive field, so the flag reads false until set; the Boolean getter boxes it.
     */
    private boolean multiProviderModeEnabled = false;

    public Date getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public Boolean getGlobal() {
        return isGlobal;
    }

    public void setGlobal(Boolean global) {
        isGlobal = global;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAvailableVersion() {
        return availableVersion;
    }

    public void setAvailableVersion(String availableVersion) {
        this.availableVersion = availableVersion;
    }

    public Boolean isMultiProviderModeEnabled() {
        return multiProviderModeEnabled;
    }

    /**
     * The argument must be non-null, because it is unboxed into the primitive field.
     */
    public void setMultiProviderModeEnabled(Boolean multiProviderModeEnabled) {
        this.multiProviderModeEnabled = multiProviderModeEnabled;
    }
}
