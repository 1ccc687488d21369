/*
 * Formats a byte count for logs in units of 1024, with one decimal place from KB up.
 */
package jb;

import java.util.Locale;

/**
 * File sizes for log lines: 512B, 12.3KB, 4.5MB.
 */
public final class FileSizeFormatter {
    private FileSizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes < 1024L) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024L) {
            // 1536 gives "1.5KB"; Locale.US keeps the decimal point a dot.
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024.0));
    }
}
