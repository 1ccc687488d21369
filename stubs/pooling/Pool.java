// Stand-in for Firebase Crashlytics' keys map as built from its limits (renamed pooling.Pool).
package pooling;

import com.google.firebase.crashlytics.internal.metadata.KeysMap;

import sources.SourceFactory;

public class Pool extends KeysMap {

    public final SourceFactory limits;

    public Pool(SourceFactory limits) {
        super(limits.maxEntries);
        this.limits = limits;
    }
}
