package fb;

/**
 * The server's Y/N flags.
 */
public final class ValueUtil {
    private ValueUtil() {
    }

    /** @return true for "Y" */
    public static boolean isYes(String value) {
        return "Y".equals(value);
    }
}
