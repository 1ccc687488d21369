/*
 * Reads and writes a RemoteConfigResponse whose one key is "getRemoteConfig", delegating the
 * nested object through a MultiTypeDispatcher to RemoteConfigAdapter. Null is handled here as JSON
 * null on both sides and never reaches the delegate.
 */
package ads.adapter;

import app.dispatch.MultiTypeDispatcher;
import json.JsonReader;
import json.JsonToken;
import json.JsonWriter;
import model.RemoteConfig;
import model.RemoteConfigResponse;
import serialization.ResponseContext;
import serialization.ValueDeserializer;
import util.CollectionUtils;

import java.util.List;

public final class RemoteConfigRequestAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final RemoteConfigRequestAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        RemoteConfigResponse response = (RemoteConfigResponse) value;
        out.getClass();
        options.getClass();
        response.getClass();
        out.name("getRemoteConfig");
        ValueDeserializer remoteConfigAdapter = new MultiTypeDispatcher(RemoteConfigAdapter.INSTANCE);
        RemoteConfig remoteConfig = response.remoteConfig;
        // A null remoteConfig is written as JSON null directly.
        if (remoteConfig == null) {
            out.nullValue();
        } else {
            remoteConfigAdapter.write(out, options, remoteConfig);
        }

    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        RemoteConfig remoteConfig = null;

        // The loop runs while the name at index 0 matches; a NULL token is skipped so that the
        // reader moves past it, and a repeated key keeps the last value.
        while (reader.selectName(FIELD_NAMES) == 0) {
            ValueDeserializer remoteConfigAdapter = new MultiTypeDispatcher(RemoteConfigAdapter.INSTANCE);
            Object next;
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                next = null;
            } else {
                next = remoteConfigAdapter.read(reader, options);
            }
            remoteConfig = (RemoteConfig) next;
        }
        // The response holds null if the key never appears or its value was null.
        return new RemoteConfigResponse(remoteConfig);
    }

    static {
        RemoteConfigRequestAdapter instance = new RemoteConfigRequestAdapter();
        INSTANCE = instance;
        FIELD_NAMES = CollectionUtils.toSingletonList("getRemoteConfig");
    }
}
