/*
 * Stand-in for androidx.work.Data (AndroidX WorkManager): the key-value input a work request
 * hands its worker.
 */
package androidx.work;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Data {

    public static final Data EMPTY = new Data(Collections.<String, Object>emptyMap());

    private final Map<String, Object> mValues;

    Data(Map<String, ?> values) {
        mValues = new HashMap<>(values);
    }

    public Map<String, Object> getKeyValueMap() {
        return Collections.unmodifiableMap(mValues);
    }

    public String getString(String key) {
        Object value = mValues.get(key);
        return value instanceof String ? (String) value : null;
    }

    public static final class Builder {

        private final Map<String, Object> mValues = new HashMap<>();

        /**
         * Accepts any value; the library's putAll throws IllegalArgumentException for types other
         * than primitives, strings, arrays.
         */
        public Builder putAll(Map<String, Object> values) {
            mValues.putAll(values);
            return this;
        }

        public Data build() {
            return new Data(mValues);
        }
    }
}
