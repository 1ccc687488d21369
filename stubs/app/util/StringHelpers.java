// Stand-in for the Kotlin standard library's number-format failure (renamed app.util.StringHelpers)
// that the unsigned-number parsers throw on text that is not a number.
package app.util;

public final class StringHelpers {
    private StringHelpers() {
    }

    public static Void reportInvalidHex(String input) {
        throw new NumberFormatException("Invalid number format: '" + input + "'");
    }
}
