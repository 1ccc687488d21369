/*
 * Stand-in for androidx.work.ExistingPeriodicWorkPolicy (AndroidX WorkManager): what
 * enqueueUniquePeriodicWork does with unfinished periodic work of the same name.
 */
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    /** The unfinished work stays, with its timing, and the new request is dropped. */
    KEEP
}
