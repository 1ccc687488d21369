// Stand-in for OkHttp's cookie date patterns (private to okhttp3.Cookie, so not reachable from
// the served jar), under the renamed name dates.DatePatterns: the parts of an HTTP date that the
// cookie-expiry parser matches token by token.
package dates;

import java.util.regex.Pattern;

public final class DatePatterns {
    private DatePatterns() {
    }

    public static final Pattern YEAR = Pattern.compile("(\\d{2,4})[^\\d]*");
    public static final Pattern MONTH = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
    public static final Pattern DAY_OF_MONTH = Pattern.compile("(\\d{1,2})[^\\d]*");
    public static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");
}
