package ru.elrinex.middleware.dto.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a JSON object into a flat map from string keys to string values; nested objects and arrays
 * are kept as their JSON text.
 */
public class ArgsDeserializer extends JsonDeserializer<Map<String, String>> {
    @Override
    public Map<String, String> deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        // The root must be a JSON object; any other root node fails the ObjectNode cast.
        TreeNode jsonNode = jsonParser.getCodec().readTree(jsonParser);
        Map<String, String> result = new HashMap<>();
        ((ObjectNode)jsonNode).fields().forEachRemaining(e -> {
                // JSON null keeps a null value rather than the text "null".
                if(e.getValue().isNull())
                    result.put(e.getKey(), null);
                else if(e.getValue() instanceof ObjectNode || e.getValue().isArray()) {
                    // A nested object or array keeps its JSON text, e.g. {"a":1} stays {"a":1}; scalars use
                    // asText, so 5 becomes "5" and a string loses its quotes.
                    result.put(e.getKey(), e.getValue().toString());
                } else
                    result.put(e.getKey(), e.getValue().asText());
            }
        );
        return result;
    }
}
