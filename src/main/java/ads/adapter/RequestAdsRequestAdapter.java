/*
 * Reads and writes a RequestAdsResponse whose one key, "requestAds", holds a list. Elements go
 * through AdsItemAdapter inside a MultiTypeDispatcher, then a ValueAdapter, then a Dispatcher.
 * That chain has the same shape as the one AdAdapter builds for its extra list. A null list is
 * written and read as JSON null without touching the chain.
 */
package ads.adapter;

import app.core2.Dispatcher;
import app.dispatch.MultiTypeDispatcher;
import json.JsonReader;
import json.JsonToken;
import json.JsonWriter;
import model.RequestAdsResponse;
import serialization.ResponseContext;
import serialization.ValueAdapter;
import serialization.ValueDeserializer;
import util.CollectionUtils;

import java.util.List;

public final class RequestAdsRequestAdapter implements ValueDeserializer {
    public static final List FIELD_NAMES;
    public static final RequestAdsRequestAdapter INSTANCE;

    @Override
    public final void write(JsonWriter out, ResponseContext options, Object value) {
        RequestAdsResponse response = (RequestAdsResponse) value;
        out.getClass();
        options.getClass();
        response.getClass();
        out.name("requestAds");
        // read builds the same three-layer chain, so any change must be made in both methods.
        MultiTypeDispatcher itemAdapter = new MultiTypeDispatcher(AdsItemAdapter.INSTANCE);
        ValueAdapter nullableItemAdapter = new ValueAdapter(itemAdapter);
        // variant 8 handles a list of the wrapped item adapter
        ValueDeserializer listAdapter = new Dispatcher(8, nullableItemAdapter);
        List ads = response.ads;
        // A null list becomes JSON null; only a non-null List reaches the list adapter.
        if (ads == null) {
            out.nullValue();
        } else {
            listAdapter.write(out, options, ads);
        }

    }

    @Override
    public final Object read(JsonReader reader, ResponseContext options) {
        reader.getClass();
        options.getClass();
        List ads = null;

        // Each pass rebuilds the chain, and a NULL token is skipped so that the reader advances.
        while (reader.selectName(FIELD_NAMES) == 0) {
            MultiTypeDispatcher itemAdapter = new MultiTypeDispatcher(AdsItemAdapter.INSTANCE);
            ValueAdapter nullableItemAdapter = new ValueAdapter(itemAdapter);
            ValueDeserializer listAdapter = new Dispatcher(8, nullableItemAdapter);
            Object next;
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                next = null;
            } else {
                next = listAdapter.read(reader, options);
            }
            ads = (List) next;
        }
        // ads is null when the key is absent or its value is null.
        return new RequestAdsResponse(ads);
    }

    static {
        RequestAdsRequestAdapter instance = new RequestAdsRequestAdapter();
        INSTANCE = instance;
        FIELD_NAMES = CollectionUtils.toSingletonList("requestAds");
    }
}
