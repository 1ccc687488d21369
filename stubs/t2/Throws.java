// Stand-in for the throw helpers that the shrinker drew out of Gson and Kotlin's runtime (renamed
// t2.Throws): each throws the exception that the library throws at that spot.
package t2;

public final class Throws {
    private Throws() {
    }

    /** A failed check, such as a required value that was null: IllegalStateException. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** A bad argument, such as an unknown flag: IllegalArgumentException. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A failure wrapped with its cause, as Gson's constructors report it: RuntimeException. */
    public static void runtimeFailure(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
