/*
 * Reads a JSON value of whole epoch seconds into a java.util.Date, and treats null or blank text
 * as no date.
 */
package ru.elrinex.tms.api.tvipapi.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Date;

public class UnixTimestampDeserializer extends JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonParser jsonParser, DeserializationContext deserializationContext)
            throws IOException {

        if (jsonParser.getText() == null || jsonParser.getText().trim().length() == 0)
            return null;

        // Appending "000" turns seconds into milliseconds as text: " 42 " trims to "42", becomes
        // "42000", and gives 42 s past the epoch; "1.5" or other non-integer text makes parseLong
        // throw NumberFormatException.
        return new Date(Long.parseLong(jsonParser.getText().trim() + "000"));
    }
}
