// Stand-in for AndroidX WorkManager's SystemJobScheduler: the app's pending jobs, and cancelling
// one by id.
package androidx.work.impl.background.systemjob;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class SystemJobScheduler {
    private static final String TAG = "SystemJobScheduler";

    private SystemJobScheduler() {
    }

    /** The pending jobs of this app's package, or null when the scheduler cannot list them. */
    public static List<JobInfo> getPendingJobs(Context context, JobScheduler jobScheduler) {
        List<JobInfo> jobs;
        try {
            jobs = jobScheduler.getAllPendingJobs();
        } catch (Throwable t) {
            Log.e(TAG, "getAllPendingJobs() is not reliable on this device.", t);
            jobs = null;
        }
        if (jobs == null) {
            return null;
        }
        List<JobInfo> result = new ArrayList<>(jobs.size());
        for (JobInfo job : jobs) {
            if (job.getService() == null || context.getPackageName().equals(job.getService().getPackageName())) {
                result.add(job);
            }
        }
        return result;
    }

    public static void cancelJob(JobScheduler jobScheduler, int id) {
        try {
            jobScheduler.cancel(id);
        } catch (Throwable t) {
            Log.e(TAG, "Exception while trying to cancel job (" + id + ")", t);
        }
    }
}
