/*
 * Stand-in for androidx.work.BackoffPolicy (AndroidX WorkManager): how the wait before a retried
 * run grows.
 */
package androidx.work;

public enum BackoffPolicy {
    /** The wait doubles on each retry. */
    EXPONENTIAL,
    /** The wait grows by the same amount on each retry. */
    LINEAR
}
