// Stand-in for Google Analytics for Firebase measurement's conditional user property parcel
// (renamed app.analytics.BaseActivity): the user property it sets and the app it belongs to.
package app.analytics;

public class BaseActivity {

    public final String appId;

    public final EventRecord property;

    public BaseActivity(String appId, EventRecord property) {
        this.appId = appId;
        this.property = property;
    }
}
