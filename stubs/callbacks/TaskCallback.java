// Stand-in for datatransport's TransportScheduleCallback (renamed callbacks.TaskCallback): told
// whether an event was scheduled; kind tells which caller it reports for.
package callbacks;

import android.util.Log;

public final class TaskCallback {
    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    public void onSchedule(Exception error) {
        if (error != null) {
            Log.w("TransportRuntime", "event not scheduled", error);
        }
    }
}
