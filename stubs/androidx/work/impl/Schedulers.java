// Stand-in for AndroidX WorkManager's Schedulers: hands the work that is due to each scheduler. The
// stand-in work database keeps no work specs (the stand-in WorkManager runs work in memory), so
// there is never work to hand over.
package androidx.work.impl;

import java.util.List;

import androidx.work.impl.WorkDatabase;

public final class Schedulers {
    private Schedulers() {
    }

    public static void schedule(Object configuration, WorkDatabase workDatabase, List<Object> schedulers) {
        if (schedulers == null || schedulers.isEmpty()) {
            return;
        }
        workDatabase.assertNotSuspendingTransaction();
    }
}
