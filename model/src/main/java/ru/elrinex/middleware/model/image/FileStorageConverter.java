/*
 * JPA converter that stores a FileStorageType as its short name and reads it back by matching the
 * short name case-insensitively.
 */
package ru.elrinex.middleware.model.image;

import java.util.Arrays;

import javax.persistence.AttributeConverter;
import javax.validation.constraints.NotNull;

public class FileStorageConverter implements AttributeConverter<FileStorageType, String> {

    /**
     * Scans the constants in declaration order, so "PG" yields POSTGRESQL; a value that matches
     * none throws NoSuchElementException.
     */
    public FileStorageType convert(@NotNull String source) {
        return Arrays.stream(FileStorageType.values())
                .filter(fs -> fs.getShortName().equalsIgnoreCase(source))
                .findFirst()
                .orElseThrow();
    }

    @Override
    public String convertToDatabaseColumn(FileStorageType fileStorageType) {
        return fileStorageType.getShortName();
    }

    @Override
    public FileStorageType convertToEntityAttribute(String value) {
        return convert(value);
    }
}
