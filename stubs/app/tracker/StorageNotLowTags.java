// Stand-in for the log tag of AndroidX WorkManager's StorageNotLowTracker (renamed app.tracker.StorageNotLowTags).
package app.tracker;

public final class StorageNotLowTags {
    public static final String tag = "WM-StorageNotLowTracker";

    private StorageNotLowTags() {
    }
}
