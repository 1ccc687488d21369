// Stand-in for AndroidX tracing's section-name helper (renamed tracing.TraceLabel): trace section
// names are cut to the platform's 127-character limit.
package tracing;

public final class TraceLabel {
    public static String format(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
