/*
 * Stand-in for androidx.work.impl.WorkDatabase_Impl (AndroidX WorkManager), Room's generated
 * implementation of WorkDatabase: the type alone, as for WorkDatabase.
 */
package androidx.work.impl;

public final class WorkDatabase_Impl extends WorkDatabase {
}
