// Stand-in for Google Analytics for Firebase's event editing engine event (renamed
// com.google.android.gms.internal.measurement.b_2): name a, time b, parameters c.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class b_2 {
    public final String a;
    public final long b;
    public final Map<String, Object> c;

    public b_2(String name, long timestamp, Map<String, Object> params) {
        this.a = name;
        this.b = timestamp;
        this.c = new HashMap<>(params);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof b_2)) {
            return false;
        }
        b_2 event = (b_2) other;
        return b == event.b && Objects.equals(a, event.a) && c.equals(event.c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}
