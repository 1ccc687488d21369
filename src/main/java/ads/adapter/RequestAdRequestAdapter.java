/*
 * Wraps one Ad under the key "requestAd", delegating through a MultiTypeDispatcher to AdAdapter.
 * Null is handled here as JSON null on both sides, so AdAdapter only sees a real Ad or a non-null
 * token.
 */
package ads.adapter;

import app.dispatch.MultiTypeDispatcher;
import json.JsonReader;
import json.JsonToken;
import json.JsonWriter;
import model.Ad;
import model.RequestAdRequest;
import serialization.ResponseContext;
import serialization.ValueDeserializer;
import util.CollectionUtils;

import java.util.List;

public final class RequestAdRequestAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final RequestAdRequestAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        RequestAdRequest request = (RequestAdRequest) value;
        out.getClass();
        options.getClass();
        request.getClass();
        out.name("requestAd");
        ValueDeserializer adAdapter = new MultiTypeDispatcher(AdAdapter.INSTANCE);
        Ad ad = request.requestAd;
        // A null ad is written as JSON null without reaching AdAdapter.
        if (ad == null) {
            out.nullValue();
        } else {
            adAdapter.write(out, options, ad);
        }

    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        Ad ad = null;

        // A fresh dispatcher is built on each pass, and a NULL token is skipped before any
        // delegation.
        while (reader.selectName(FIELD_NAMES) == 0) {
            ValueDeserializer adAdapter = new MultiTypeDispatcher(AdAdapter.INSTANCE);
            Object next;
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                next = null;
            } else {
                next = adAdapter.read(reader, options);
            }
            ad = (Ad) next;
        }
        // ad stays null if the key is absent or its value is null.
        return new RequestAdRequest(ad);
    }

    static {
        RequestAdRequestAdapter instance = new RequestAdRequestAdapter();
        INSTANCE = instance;
        FIELD_NAMES = CollectionUtils.toSingletonList("requestAd");
    }
}
