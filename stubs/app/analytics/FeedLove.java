// Stand-in for Google Analytics for Firebase measurement's event parameters (renamed
// app.analytics.FeedLove): a bundle of parameter values.
package app.analytics;

import android.os.Bundle;

public class FeedLove {

    public final Bundle bundle;

    public FeedLove(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle copyBundle() {
        return new Bundle(bundle);
    }

    @Override
    public String toString() {
        return bundle.toString();
    }
}
