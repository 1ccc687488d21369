// Stand-in for Google Analytics for Firebase measurement's service client (renamed
// app.analytics.ArticleListView): holds the bound measurement service, null when none is bound
// (no Play services here, so none ever is).
package app.analytics;

import java.util.concurrent.atomic.AtomicReference;

public class ArticleListView {

    public final Object host;

    public ParcelCreatorFactory service;

    public long lastUsedMillis;

    public ArticleListView(Object host) {
        this.host = host;
    }

    public void onServiceUsed() {
        lastUsedMillis = android.os.SystemClock.elapsedRealtime();
    }

    /** Nothing is stored remotely without a service; the reference is left null. */
    public void clearStoredData(AtomicReference<Object> result) {
        synchronized (result) {
            result.set(null);
            result.notifyAll();
        }
    }
}
