/*
 * Binds every property under the dwh prefix through the setters, for example
 * dwh.partitioning-start or dwh.change-log-file under relaxed binding.
 */
package ru.elrinex.middleware.config.property;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "dwh")
public class DwhProperties {
    /**
     * No field has a default, so any property left unset reads back as null from its getter.
     */
    private String partitioningStart;
    private String partitioningTablespace;
    private String changeLogFile;

    public String getPartitioningStart() {
        return partitioningStart;
    }

    public void setPartitioningStart(String partitioningStart) {
        this.partitioningStart = partitioningStart;
    }

    public String getPartitioningTablespace() {
        return partitioningTablespace;
    }

    public void setPartitioningTablespace(String partitioningTablespace) {
        this.partitioningTablespace = partitioningTablespace;
    }

    public String getChangeLogFile() {
        return changeLogFile;
    }

    public void setChangeLogFile(String changeLogFile) {
        this.changeLogFile = changeLogFile;
    }
}
