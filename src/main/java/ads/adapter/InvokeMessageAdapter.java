/*
 * Handles an InvokeMessage with a single required string, "message". read keeps reading while
 * selectName returns 0, so the last value wins, and requireNonNull throws if no message was ever
 * read.
 */
package ads.adapter;

import json.JsonReader;
import json.JsonWriter;
import model.InvokeMessage;
import serialization.DataDeserializers;
import serialization.ResponseContext;
import serialization.ValueDeserializer;
import util.CollectionUtils;

import java.util.List;
import java.util.Objects;

public final class InvokeMessageAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final InvokeMessageAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        InvokeMessage invokeMessage = (InvokeMessage) value;
        out.getClass();
        options.getClass();
        invokeMessage.getClass();
        out.name("message");
        // STRING, the non-nullable adapter, matches the required check in read.
        DataDeserializers.STRING.write(out, options, invokeMessage.message);
    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        String message = null;

        // Any result other than 0 ends the loop; this replaces the switch that the multi-field
        // adapters use.
        while (reader.selectName(FIELD_NAMES) == 0) {
            message = (String) DataDeserializers.STRING.read(reader, options);
        }
        // A message that was never read throws NullPointerException here.
        return new InvokeMessage(Objects.requireNonNull(message));
    }

    static {
        InvokeMessageAdapter instance = new InvokeMessageAdapter();
        INSTANCE = instance;
        FIELD_NAMES = CollectionUtils.toSingletonList("message");
    }
}
