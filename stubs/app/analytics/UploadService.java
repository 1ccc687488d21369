// Stand-in for Google Analytics for Firebase measurement's job service callbacks (renamed
// app.analytics.UploadService): told when the last upload request of a job was processed.
package app.analytics;

import android.app.job.JobParameters;

public interface UploadService {

    void onJobProcessed(JobParameters params);
}
