/*
 * Stand-in for androidx.work.OutOfQuotaPolicy (AndroidX WorkManager): what an expedited request
 * does when the expedited quota is spent.
 */
package androidx.work;

public enum OutOfQuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST
}
