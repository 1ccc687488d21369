// Stand-in for Firebase encoders' JsonValueObjectEncoderContext (com.google.firebase.encoders.json.JsonValueObjectEncoderContext, firebase-encoders-json): writes a value as JSON to writer.
package com.google.firebase.encoders.json;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class JsonValueObjectEncoderContext {
    public final Writer writer;
    public final Map<Class<?>, Object> objectEncoders;
    public final Map<Class<?>, Object> valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonValueObjectEncoderContext(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes value: null, numbers and booleans as they are, anything else as a JSON string. */
    public void write(Object value) throws IOException {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            writer.write(String.valueOf(value));
            return;
        }
        writer.write(org.json.JSONObject.quote(value.toString()));
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
