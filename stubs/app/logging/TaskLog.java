// Stand-in for OkHttp's TaskLogger (renamed app.logging.TaskLog): FINE log lines about task runs.
package app.logging;

import app.tasks.ScheduledTask;
import app.tasks.TaskGroup;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class TaskLog {
    private TaskLog() {
    }

    public static void log(Logger logger, ScheduledTask task, TaskGroup group, String message) {
        logger.log(Level.FINE, group.name + " " + String.format("%-22s", message) + ": " + task.name);
    }

    /** A duration in nanoseconds as whole s, ms or µs, for example "  12 ms". */
    public static String formatDuration(long ns) {
        String s;
        if (ns <= -999_500_000L) {
            s = (ns - 500_000_000L) / 1_000_000_000L + " s ";
        } else if (ns <= -999_500L) {
            s = (ns - 500_000L) / 1_000_000L + " ms";
        } else if (ns <= 0L) {
            s = (ns - 500L) / 1_000L + " µs";
        } else if (ns < 999_500L) {
            s = (ns + 500L) / 1_000L + " µs";
        } else if (ns < 999_500_000L) {
            s = (ns + 500_000L) / 1_000_000L + " ms";
        } else {
            s = (ns + 500_000_000L) / 1_000_000_000L + " s ";
        }
        return String.format("%6s", s);
    }
}
