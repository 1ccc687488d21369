// Stand-in for Google Analytics for Firebase measurement's utils (renamed
// app.analytics.PhotoClickListener): normalizes and puts event parameter values, builds events and
// hands a result string to a bundle receiver.
package app.analytics;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.k0_2;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class PhotoClickListener {

    private final Random random = new SecureRandom();

    public Random getRandom() {
        return random;
    }

    /** The value in the type a parameter is stored as (Long, Double, String ...), or null. */
    public Object normalizeParam(Object value, String paramName) {
        if (value == null) {
            return null;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof String || value instanceof Character || value instanceof CharSequence) {
            return String.valueOf(value);
        }
        if (value instanceof Long || value instanceof Double || value instanceof Bundle
                || value instanceof Parcelable[] || value instanceof ArrayList) {
            return value;
        }
        return null;
    }

    public void putParam(Bundle bundle, String paramName, Object value) {
        if (bundle == null) {
            return;
        }
        if (value instanceof Long) {
            bundle.putLong(paramName, (Long) value);
        } else if (value instanceof String) {
            bundle.putString(paramName, (String) value);
        } else if (value instanceof Double) {
            bundle.putDouble(paramName, (Double) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(paramName, (Bundle) value);
        } else if (value instanceof Parcelable[]) {
            bundle.putParcelableArray(paramName, (Parcelable[]) value);
        } else if (value instanceof ArrayList) {
            bundle.putParcelableArrayList(paramName, (ArrayList<? extends Parcelable>) value);
        } else if (paramName != null) {
            bundle.putString(paramName, value == null ? null : String.valueOf(value));
        }
    }

    /** An event whose parameters are a copy of params (with bad values dropped). */
    public FeedLoveList createEvent(String name, Bundle params, String origin, long timestamp, boolean checkName) {
        Bundle copy = new Bundle();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = normalizeParam(params.get(key), key);
                if (value != null) {
                    putParam(copy, key, value);
                }
            }
        }
        return new FeedLoveList(name, new FeedLove(copy), origin, timestamp);
    }

    /** Gives the receiver a bundle holding the result under "r"; a failing receiver is ignored. */
    public void returnResult(String result, k0_2 receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", result);
        try {
            receiver.onResult(bundle);
        } catch (RuntimeException ignored) {
        }
    }
}
