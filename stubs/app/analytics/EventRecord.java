// Stand-in for Google Analytics for Firebase measurement's user attribute parcel (renamed
// app.analytics.EventRecord): a user property's name, value, origin and time.
package app.analytics;

public class EventRecord {

    public final String name;

    public final Object value;

    public final String origin;

    public final long timestamp;

    public EventRecord(String name, Object value, String origin, long timestamp) {
        this.name = name;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    public Object getValue() {
        return value;
    }
}
