/*
 * Stand-in for androidx.work.ExistingWorkPolicy (AndroidX WorkManager): what enqueueUniqueWork does
 * with unfinished work of the same name.
 */
package androidx.work;

public enum ExistingWorkPolicy {
    /** The unfinished work is cancelled and the new work enqueued. */
    REPLACE
}
