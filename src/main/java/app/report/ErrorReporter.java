package app.report;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Error reporting. A Throwable is recorded as a non-fatal crash report and the caller goes on. A
 * message stands for a broken expectation and is thrown: report and failCheck (a failed state
 * check) as an IllegalStateException, fail and failArgument (a rejected argument) as an
 * IllegalArgumentException.
 */
public final class ErrorReporter {
    public static void report(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    public static void failCheck(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
