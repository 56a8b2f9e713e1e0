/*
 * Plain data holder for a pending CAS command, with getters and setters only and no validation.
 */
package ru.elrinex.middleware.api.drm.model;

import java.util.Date;

/**
 * A row of cas_command: a resource change not yet delivered to the CAS servers.
 */
public class CasCommand {
    /**
     * Row id; it stays null until a value is assigned.
     */
    private Long id;
    /**
     * Identifier of the changed resource, kept as a string.
     */
    private String resourceId;
    /**
     * Name of the changed resource.
     */
    private String resourceName;
    /**
     * The Date is stored and returned by reference, not copied.
     */
    private Date timestamp;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null value prints as 'null'.
        return "CasCommand{id=" + id + ", resourceId='" + resourceId + "', resourceName='" + resourceName
                + "', timestamp=" + timestamp + '}';
    }
}
