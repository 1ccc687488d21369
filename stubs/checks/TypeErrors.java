// Stand-in for Kotlin's failed require (renamed checks.TypeErrors) as the AWS signer uses it for a
// wrong identity type: the message is built from its parts and thrown as IllegalArgumentException.
package checks;

public final class TypeErrors {
    private TypeErrors() {
    }

    /** Throws IllegalArgumentException(prefix + middle + expected); never returns normally. */
    public static void invalidType(StringBuilder prefix, String middle, Object expected) {
        throw new IllegalArgumentException(prefix.append(middle).append(expected).toString());
    }
}
