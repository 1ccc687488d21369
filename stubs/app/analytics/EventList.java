// Stand-in for Google Analytics for Firebase measurement's service implementation (renamed
// app.analytics.EventList): hands the events it is given to the service core.
package app.analytics;

public class EventList {

    public final TrackerContext trackerContext;

    public EventList(TrackerContext trackerContext) {
        this.trackerContext = trackerContext;
    }

    public void handleEvent(FeedLoveList event, EventTarget app) {
        trackerContext.ensureInitialized();
        trackerContext.logEvent(event, app.appId);
    }
}
