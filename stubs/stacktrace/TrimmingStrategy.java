// Stand-in for Firebase Crashlytics' StackTraceTrimmingStrategy (renamed
// stacktrace.TrimmingStrategy): shortens a stack trace before it is reported.
package stacktrace;

public interface TrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace);
}
