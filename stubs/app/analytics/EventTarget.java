// Stand-in for Google Analytics for Firebase measurement's app metadata parcel (renamed
// app.analytics.EventTarget): the app the events belong to.
package app.analytics;

public class EventTarget {

    public final String packageName;

    public final String appId;

    public EventTarget(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }
}
