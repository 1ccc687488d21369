// Stand-in for Play services' argument checks (com.google.android.gms.common.internal.Preconditions
// and Objects), under the renamed name app.common.ObjectsUtil that the code uses.
package app.common;

import android.text.TextUtils;

public final class ObjectsUtil {
    private ObjectsUtil() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
