// Stand-in for Play services' Preconditions (renamed app.check.Checks).
package app.check;

public final class Checks {
    private Checks() {
    }

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
