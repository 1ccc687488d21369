// Stand-in for OkHttp's internal Util (renamed common.Utilities): the GMT time zone its date
// handling uses.
package common;

import java.util.TimeZone;

public final class Utilities {
    public static final TimeZone timeZone = TimeZone.getTimeZone("GMT");

    private Utilities() {
    }

    public static TimeZone getTimeZone() {
        return timeZone;
    }
}
