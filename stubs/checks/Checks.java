// Stand-in for Play Billing's argument checks (renamed checks.Checks): fail rejects an argument
// with the given message.
package checks;

public final class Checks {
    private Checks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
