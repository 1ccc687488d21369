// Stand-in for Firebase Analytics' measurement value helpers (renamed app.analytics.MeasurementUtils).
package app.analytics;

import java.util.regex.Pattern;

public final class MeasurementUtils {
    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    private MeasurementUtils() {
    }

    /** Whether text is a plain decimal number such as "12", "-3" or "0.5" (at most 310 chars). */
    public static boolean isNumericString(String text) {
        return text != null && text.length() <= 310 && NUMERIC.matcher(text).matches();
    }
}
