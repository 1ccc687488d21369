// Stand-in for AndroidX WorkManager's constraint log tag (renamed app.constraints.ConstraintLog).
package app.constraints;

public final class ConstraintLog {
    public static final String TAG = "WM-WorkConstraintsTrack";

    private ConstraintLog() {
    }
}
