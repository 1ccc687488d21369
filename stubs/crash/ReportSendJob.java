// Stand-in for Firebase Crashlytics' crash-time job that sends reports once settings arrive
// (renamed crash.ReportSendJob): the controller whose reports it sends.
package crash;

import com.google.firebase.crashlytics.internal.common.CrashlyticsController;

public class ReportSendJob {
    public final CrashlyticsController controller;

    public ReportSendJob(CrashlyticsController controller) {
        this.controller = controller;
    }
}
