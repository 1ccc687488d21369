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

    /** Throws IllegalStateException(message + what), what being a class or any value. */
    public static void fail(Object what, String message) {
        throw new IllegalStateException(message + what);
    }

    /** Throws IllegalArgumentException(message + name), e.g. for a value of an unsupported type. */
    public static void failWithName(String name, String message) {
        throw new IllegalArgumentException(message + name);
    }

    /** A when-branch that cannot be reached: throws kotlin.NoWhenBranchMatchedException. */
    public static <T> T unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
