// Stand-in for Firebase's main-thread precondition (renamed common.ThreadChecks).
package common;

import android.os.Looper;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
