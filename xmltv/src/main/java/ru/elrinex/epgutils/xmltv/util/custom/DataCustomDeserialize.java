package ru.elrinex.epgutils.xmltv.util.custom;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Класс преобразует строку XMLTV даты и/или времени
 * в Java даты {@link Date}
 * <p>
 *     Поддерживаются следующие форматы:
 *     <ol>
 *        <li>{@code yyyyMMddHHmmssZ}</li>
 *        <li>{@code yyyyMMddHHmmss Z}</li>
 *        <li>{@code yyyyMMddHHmmZ}</li>
 *        <li>{@code yyyy-MM-dd'T'HH:mmZ}</li>
 *        <li>{@code yyyy-MM-dd'T'HH:mm}</li>
 *        <li>{@code yyyyMMddHHmmss}</li>
 *        <li>{@code yyyyMMdd}</li>
 *        <li>{@code yyyy-MM-dd}</li>
 *        <li>{@code yyyy-MM}</li>
 *        <li>{@code yyyy}</li>
 *        <li>{@code yy}</li>
 *        <li>{@code yyyyMMdd'T'HHmmss}</li>
 *        <li>{@code yyyy-MM-dd'T'HH:mm:ss}</li>
 *        <li>{@code yyyyMMdd'T'HHmmssZ}</li>
 *        <li>{@code yyyy-MM-dd'T'HH:mm:ssZ}</li>
 *        <li>{@code yyyyMMdd'THH:mmssZ}</li>
 *     </ol>
 * </p>
 * @see Date
 */
public class DataCustomDeserialize extends JsonDeserializer<Date> {
    private static final Logger logger = LoggerFactory.getLogger(DataCustomDeserialize.class);

    /**
     * Возможные строки форматов
     */
    static final String[] INPUT_DATE_FORMATS = new String[] {
			"yyyyMMddHHmmssZ",
			"yyyyMMddHHmmss Z",
			"yyyyMMddHHmmZ",
			"yyyy-MM-dd'T'HH:mmZ",
			"yyyy-MM-dd'T'HH:mm",
			"yyyyMMddHHmmss",
			"yyyyMMdd",
			"yyyy-MM-dd",
			"yyyy-MM",
			"yyyy",
			"yy",
			"yyyyMMdd'T'HHmmss",
            "yyyy-MM-dd'T'HH:mm:ss",
			"yyyyMMdd'T'HHmmssZ",
			"yyyy-MM-dd'T'HH:mm:ssZ",
			"yyyyMMdd'THH:mmssZ"
	};

    /**
     * Метод преобразует строку XMLTV даты и/или времени
     * в Java даты {@link Date}
     * @param jsonParser {@link JsonParser}
     * @param deserializationContext {@link DeserializationContext}
     * @return {@link Date} или {@code null}, если строку разобрать не удалось
     * @throws IOException {@link IOException}
     */
    @Override
	public Date deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // A null value here makes parseDate throw IllegalArgumentException, which the catch below
        // handles.
        String string = jsonParser.getValueAsString();
        Date date = null;
        try {
            // parseDate parses leniently, so out-of-range fields roll over instead of failing.
            date = DateUtils.parseDate(string, INPUT_DATE_FORMATS);
        } catch (ParseException | IllegalArgumentException e) {
            // Only the message is logged. The field then gets null instead of an exception, so
            // reading goes on.
            logger.error(e.getMessage());
        }
        return date;
    }
}
