// Stand-in for the resolvable future that Play Billing carries from AndroidX concurrent-futures
// (AbstractResolvableFuture, obfuscated n5_2): a value set once through the compare-and-set
// helper f, and b completing the future, which wakes the threads waiting for the value.
package com.google.android.gms.internal.play_billing;

public class n5_2 {

    /** The compare-and-set helper shared by every future. */
    public static final AtomicHelper f = new AtomicHelper();

    /** The value once set, null while the future is pending. */
    public volatile Object value;

    /** Completes the future: every thread waiting on it is woken. */
    public static void b(n5_2 future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    public static final class AtomicHelper {

        /** Sets the future's value to update if it still holds expect; true when it did. */
        public boolean x(n5_2 future, Object expect, Object update) {
            synchronized (future) {
                if (future.value != expect) {
                    return false;
                }
                future.value = update;
                return true;
            }
        }
    }
}
