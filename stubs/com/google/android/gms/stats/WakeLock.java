// Stand-in for com.google.android.gms.stats.WakeLock (play-services-stats), Play services' wake
// lock wrapper: counts holds of one tagged wake lock; the lock is held while the count is above zero.
package com.google.android.gms.stats;

public class WakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int holdCount;

    public WakeLock(String tag) {
        this.tag = tag;
    }

    public void acquire() {
        synchronized (lock) {
            holdCount++;
        }
    }

    public boolean isHeld() {
        synchronized (lock) {
            return holdCount > 0;
        }
    }

    /** Drops the holds taken for each caller; no single hold is left behind. */
    public void clearHolds() {
        synchronized (lock) {
            holdCount = 0;
        }
    }

    public void release() {
        synchronized (lock) {
            if (holdCount > 0) {
                holdCount--;
            }
        }
    }
}
