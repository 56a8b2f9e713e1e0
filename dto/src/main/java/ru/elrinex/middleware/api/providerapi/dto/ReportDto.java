/*
 * Holds the report bytes and base name in final fields set once by the constructor; getData hands
 * out the same array, not a copy.
 */
package ru.elrinex.middleware.api.providerapi.dto;

/**
 * An exported report file; name has no extension.
 */
public class ReportDto {

    private final byte[] data;

    private final String name;

    public ReportDto(byte[] data, String name) {
        this.data = data;
        this.name = name;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
