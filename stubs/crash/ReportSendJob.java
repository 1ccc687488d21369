// Stand-in for Firebase Crashlytics' crash-time job that sends reports once settings arrive
// (renamed crash.ReportSendJob): the controller whose reports it sends.
package crash;

import crashlytics.CrashController;

public class ReportSendJob {
    public final CrashController controller;

    public ReportSendJob(CrashController controller) {
        this.controller = controller;
    }
}
