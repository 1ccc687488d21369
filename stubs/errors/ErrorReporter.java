// Stand-in for the libraries' shared throw helpers (the require/check failures of Kotlin's
// runtime and of the SDKs built on it), under the renamed name their callers use. Each one
// throws; none returns normally.
package errors;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    /** A failed check: IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** A failed requirement on an argument or a collection: IllegalArgumentException. */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A broken state, such as a dependency cycle: IllegalStateException. */
    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    /** The message is prefix + value + suffix, e.g. "Cannot write " + value + " to Json". */
    public static void reportError(Object value, String suffix, String prefix) {
        throw new IllegalStateException(prefix + value + suffix);
    }

    public static void reportArgumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwInvalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwInvalidState(String message) {
        throw new IllegalStateException(message);
    }
}
