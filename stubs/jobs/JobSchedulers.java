// Stand-in for AndroidX WorkManager's JobScheduler helpers (renamed jobs.JobSchedulers): the job
// scheduler in WorkManager's own namespace (API 34 and up).
package jobs;

import android.app.job.JobScheduler;
import android.content.Context;

public final class JobSchedulers {
    public static final String WORKMANAGER_NAMESPACE = "androidx.work.systemjobscheduler";

    private JobSchedulers() {
    }

    public static JobScheduler forNamespace(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return jobScheduler.forNamespace(WORKMANAGER_NAMESPACE);
    }
}
