// Stand-in for Kotlin's failed check (renamed checks.Assertions) as the AWS checksum code uses it
// for an unsupported hash function: the message is built from its parts and thrown as
// IllegalStateException.
package checks;

public final class Assertions {
    private Assertions() {
    }

    /** Throws IllegalStateException(message + name); never returns normally. */
    public static void fail(String name, String message) {
        throw new IllegalStateException(message + name);
    }
}
