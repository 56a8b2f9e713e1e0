/*
 * Lists the file storage kinds, each with the short name that FileStorageConverter writes to the
 * database.
 */
package ru.elrinex.middleware.model.image;

public enum FileStorageType {
    POSTGRESQL("pg"),
    MONGODB("mg");

    private final String shortName;

    FileStorageType(String shortName) {
        this.shortName = shortName;
    }

    public String getShortName() {
        return shortName;
    }
}
