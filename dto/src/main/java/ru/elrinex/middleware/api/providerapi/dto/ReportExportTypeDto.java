/*
 * Report export formats, each paired with the MIME content type used when the file is returned.
 */
package ru.elrinex.middleware.api.providerapi.dto;

import com.fasterxml.jackson.annotation.JsonValue;

public enum  ReportExportTypeDto {
    XLSX("application/vnd.ms-excel");

    ReportExportTypeDto(String contentType) {
        this.contentType = contentType;
    }

    private final String contentType;



    public String getContentType() {
        return contentType;
    }

    @JsonValue
    @Override
    public String toString() {
        return name().toLowerCase();
    }


}
