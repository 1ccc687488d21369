// Stand-in for Google Analytics for Firebase measurement's service component base (renamed
// app.analytics.BaseComponent): a component of the service core, kept as tracker.
package app.analytics;

public class BaseComponent {

    public final TrackerContext tracker;

    public BaseComponent(TrackerContext tracker) {
        this.tracker = tracker;
    }
}
