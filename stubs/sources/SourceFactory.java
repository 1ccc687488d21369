// Stand-in for Firebase Crashlytics' keys-map limits (renamed sources.SourceFactory): how many
// custom keys are kept and how long a value may be.
package sources;

public class SourceFactory {

    public final int maxEntries;

    public final int maxEntryLength;

    public SourceFactory(int maxEntries, int maxEntryLength) {
        this.maxEntries = maxEntries;
        this.maxEntryLength = maxEntryLength;
    }
}
