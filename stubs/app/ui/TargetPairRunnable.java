// Stand-in for AndroidX core's ActivityRecreator posted steps (renamed app.ui.TargetPairRunnable):
// kind 22 marks the callbacks' activity token as relaunched, kind 23 unregisters the callbacks from
// the application.
package app.ui;

import android.app.Application;

public final class TargetPairRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;
    public final boolean flag;

    public TargetPairRunnable(Object first, Object second, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 23) {
            ((Application) first).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) second);
        }
    }
}
