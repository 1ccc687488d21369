/*
 * Holds no state; a static initializer creates one instance through the private constructor.
 */
package io.adrop.ads.helper;

public final class TimeUtils {
    static {
        new TimeUtils();
    }

    private TimeUtils() {

    }
}
