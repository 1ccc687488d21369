/*
 * Wraps one InvokeMessage under the key "invoke", delegating through a MultiTypeDispatcher to
 * InvokeMessageAdapter. On both write and read, a null message is handled here as JSON null and
 * never passed to the delegate.
 */
package ads.adapter;

import app.dispatch.MultiTypeDispatcher;
import json.JsonReader;
import json.JsonToken;
import json.JsonWriter;
import model.InvokeMessage;
import model.InvokeRequest;
import serialization.ResponseContext;
import serialization.ValueDeserializer;
import util.CollectionUtils;

import java.util.List;

public final class InvokeRequestAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final InvokeRequestAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        InvokeRequest request = (InvokeRequest) value;
        out.getClass();
        options.getClass();
        request.getClass();
        out.name("invoke");
        ValueDeserializer messageAdapter = new MultiTypeDispatcher(InvokeMessageAdapter.INSTANCE);
        InvokeMessage invoke = request.invoke;
        // A null invoke becomes JSON null without reaching the dispatcher.
        if (invoke == null) {
            out.nullValue();
        } else {
            messageAdapter.write(out, options, invoke);
        }

    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        InvokeMessage invoke = null;

        // Each pass builds a fresh dispatcher; a NULL token is skipped so that the reader moves
        // past it.
        while (reader.selectName(FIELD_NAMES) == 0) {
            ValueDeserializer messageAdapter = new MultiTypeDispatcher(InvokeMessageAdapter.INSTANCE);
            Object next;
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                next = null;
            } else {
                next = messageAdapter.read(reader, options);
            }
            invoke = (InvokeMessage) next;
        }
        // invoke is null both when the key never appears and when its value is JSON null;
        // InvokeRequest gets the same value in either case.
        return new InvokeRequest(invoke);
    }

    static {
        InvokeRequestAdapter instance = new InvokeRequestAdapter();
        INSTANCE = instance;
        FIELD_NAMES = CollectionUtils.toSingletonList("invoke");
    }
}
