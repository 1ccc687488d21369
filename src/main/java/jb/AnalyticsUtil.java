package jb;

import android.os.Looper;

/**
 * Helpers around the screens' analytics calls.
 */
public final class AnalyticsUtil {
    private AnalyticsUtil() {
    }

    /**
     * Called after each logged event. FirebaseAnalytics queues and sends its events itself, so
     * nothing is left to do.
     */
    public static void onEventLogged() {
    }

    public static void onLogged() {
    }

    public static void flush() {
    }

    /** @return true on the main (UI) thread */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Waits millis milliseconds on the calling thread; an interrupt ends the wait early. */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
