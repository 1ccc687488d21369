// Stand-in for AndroidX WorkManager's WorkManagerImpl: the application context, work database,
// configuration and schedulers work is handed to.
package androidx.work.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import androidx.work.impl.WorkDatabase;

public final class WorkManagerImpl {
    public final Context context;
    public final WorkDatabase workDatabase;
    public final Object configuration;
    public final List<Object> schedulers = new ArrayList<>();

    public WorkManagerImpl(Context context, WorkDatabase workDatabase, Object configuration) {
        this.context = context;
        this.workDatabase = workDatabase;
        this.configuration = configuration;
    }
}
