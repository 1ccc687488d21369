// Stand-in for Play services' Preconditions.checkNotEmpty (obfuscated fc.x_2.e).
package fc;

public final class x_2 {
    private x_2() {
    }

    public static String e(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
