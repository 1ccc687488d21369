// Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy
// (com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy): shortens a stack
// trace before it is reported.
package com.google.firebase.crashlytics.internal.stacktrace;

public interface StackTraceTrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace);
}
