// Stand-in for Google Analytics for Firebase measurement's component base (renamed
// app.analytics.ServiceHolder): a component bound to the service core.
package app.analytics;

public class ServiceHolder {

    public final TrackerContext core;

    public ServiceHolder(TrackerContext core) {
        this.core = core;
    }
}
