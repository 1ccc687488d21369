// Stand-in for Firebase Crashlytics' CrashlyticsReportWithSessionId
// (com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId): a report with its
// session id.
package com.google.firebase.crashlytics.internal.common;

public class CrashlyticsReportWithSessionId {

    public final String id;

    public CrashlyticsReportWithSessionId(String id) {
        this.id = id;
    }
}
