// Stand-in for Firebase Crashlytics' report with its session id (renamed reports.Report).
package reports;

public class Report {

    public final String id;

    public Report(String id) {
        this.id = id;
    }
}
