// Stand-in for Google Analytics for Firebase measurement's event parcel (renamed
// app.analytics.FeedLoveList): name, parameters, origin and time of one event.
package app.analytics;

public class FeedLoveList {

    public final String name;

    public final FeedLove params;

    public final String origin;

    public final long timestamp;

    public FeedLoveList(String name, FeedLove params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + origin + ",name=" + name + ",params=" + params;
    }
}
