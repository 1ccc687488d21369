// Stand-in for Google Analytics for Firebase measurement's parameter parser (renamed
// app.analytics.PlaceCache): turns bundles into maps and back into events, and puts a value into
// a parameter proto.
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.n2_2;

import java.util.HashMap;
import java.util.Map;

public class PlaceCache {

    /** The bundle's entries; nested bundles become maps when deep is set. */
    public static HashMap<String, Object> toMap(Bundle bundle, boolean deep) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, deep && value instanceof Bundle ? toMap((Bundle) value, true) : value);
        }
        return map;
    }

    /** An event, origin "app", with the engine event's name, time and parameters. */
    public static FeedLoveList toEvent(b_2 event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : event.c.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) value);
            } else if (value != null) {
                bundle.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return new FeedLoveList(event.a, new FeedLove(bundle), "app", event.b);
    }

    public void setParamValue(n2_2 param, Object value) {
        param.value = value;
    }
}
