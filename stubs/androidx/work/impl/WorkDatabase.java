/*
 * Stand-in for androidx.work.impl.WorkDatabase (AndroidX WorkManager), the Room database where the
 * real WorkManager keeps its work. The stand-in WorkManager keeps its work in memory, so this is
 * the type alone, for the code that names it.
 */
package androidx.work.impl;

public abstract class WorkDatabase {
}
