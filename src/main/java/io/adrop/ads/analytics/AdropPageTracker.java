/*
 * Holds no state; a static initializer creates one instance through the private constructor.
 */
package io.adrop.ads.analytics;

public final class AdropPageTracker {
    static {
        new AdropPageTracker();
    }

    private AdropPageTracker() {
    }
}
