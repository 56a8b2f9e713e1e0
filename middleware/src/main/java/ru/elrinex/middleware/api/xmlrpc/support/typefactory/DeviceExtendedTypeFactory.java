/*
 * Extends the XML-RPC type factory with two answer encodings. getSerializer picks one per object:
 * an InfinityDateDto is checked first and written as the plain string value "infinity", then any
 * XmlRpcStruct is turned into a map of its public instance fields and written as a struct. All
 * other values fall through to the library's default serializers.
 */
package ru.elrinex.middleware.api.xmlrpc.support.typefactory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.xmlrpc.common.TypeFactoryImpl;
import org.apache.xmlrpc.common.XmlRpcController;
import org.apache.xmlrpc.common.XmlRpcStreamConfig;
import org.apache.xmlrpc.serializer.MapSerializer;
import org.apache.xmlrpc.serializer.StringSerializer;
import org.apache.xmlrpc.serializer.TypeSerializer;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

import ru.elrinex.middleware.api.xmlrpc.dto.InfinityDateDto;
import ru.elrinex.middleware.api.xmlrpc.support.type.XmlRpcStruct;

/**
 * Writes XmlRpcStruct DTOs as structs of their public, non-null fields, and an open end date
 * (InfinityDateDto) as the string "infinity".
 */
public class DeviceExtendedTypeFactory extends TypeFactoryImpl {

    public static final String INFINITY = "infinity";

    /**
     * Shared and stateless: it ignores the object it is given and always writes INFINITY as a
     * string value.
     */
    private static final TypeSerializer INFINITY_SERIALIZER = new StringSerializer() {
        @Override
        public void write(ContentHandler pHandler, Object pObject) throws SAXException {
            super.write(pHandler, INFINITY);
        }
    };

    public DeviceExtendedTypeFactory(XmlRpcController pController) {
        super(pController);
    }

    @Override
    public TypeSerializer getSerializer(XmlRpcStreamConfig pConfig, Object pObject) throws SAXException {
        // Checked before XmlRpcStruct, so an object that is both would still be written as the
        // string.
        if (pObject instanceof InfinityDateDto) {
            return INFINITY_SERIALIZER;
        }
        if (pObject instanceof XmlRpcStruct) {
            // A new serializer per struct, bound to this factory, so each map value passes through
            // getSerializer again and a nested XmlRpcStruct becomes a nested struct.
            return new MapSerializer(this, pConfig) {
                @Override
                public void write(ContentHandler pHandler, Object pObject) throws SAXException {
                    super.write(pHandler, toMap(pObject));
                }
            };
        }
        return super.getSerializer(pConfig, pObject);
    }

    /**
     * Uses getFields, so only public fields, inherited ones included; static fields and null
     * values are dropped, e.g. fields id=5 and name=null give {id=5}. The LinkedHashMap keeps the
     * order getFields returns.
     */
    private static Map<String, Object> toMap(Object struct) throws SAXException {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Field field : struct.getClass().getFields()) {
                Object value = field.get(struct);
                if (!Modifier.isStatic(field.getModifiers()) && value != null) {
                    map.put(field.getName(), value);
                }
            }
        } catch (IllegalAccessException e) {
            // Reading can fail when the DTO's class itself is not public; the error is rethrown as
            // the SAXException that the serializer's write declares.
            throw new SAXException(e);
        }
        return map;
    }
}
