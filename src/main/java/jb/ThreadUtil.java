package jb;

/**
 * Waits on the calling thread.
 */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    /** Waits millis milliseconds; an interrupt ends the wait early. */
    public static void sleep(int millis) {
        AnalyticsUtil.pause(millis);
    }
}
