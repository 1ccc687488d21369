// Stand-in for smithy-kotlin's Instant (renamed k8.c_2): a point in time; b formats it.
package k8;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import aws.smithy.kotlin.runtime.time.TimestampFormat;

public class c_2 {

    public final long epochMillis;

    public c_2(long epochMillis) {
        this.epochMillis = epochMillis;
    }

    public String b(TimestampFormat format) {
        switch (format) {
            case EPOCH_SECONDS:
                return String.valueOf(epochMillis / 1000L);
            case RFC_5322:
                return formatUtc("EEE, dd MMM yyyy HH:mm:ss 'GMT'");
            default:
                return formatUtc("yyyy-MM-dd'T'HH:mm:ss'Z'");
        }
    }

    private String formatUtc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(epochMillis));
    }
}
