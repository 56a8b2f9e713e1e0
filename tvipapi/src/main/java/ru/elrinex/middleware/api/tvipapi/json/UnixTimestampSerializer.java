/*
 * Turns a Date into whole Unix seconds for Jackson output, dropping the milliseconds.
 */
package ru.elrinex.middleware.api.tvipapi.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;

/**
 * Writes a Date as a Unix time in whole seconds, the form UnixTimestampDeserializer reads back.
 */
public class UnixTimestampSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date date, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
            throws IOException {
        // Long division truncates toward zero: 1,700,000,000,999 ms gives 1,700,000,000, and a
        // time before 1970 such as -1,500 ms gives -1 rather than -2.
        jsonGenerator.writeNumber(date.getTime() / 1000);
    }
}
