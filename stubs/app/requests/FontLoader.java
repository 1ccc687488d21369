// Stand-in for EmojiCompat's font-request metadata loader (renamed app.requests.FontLoader). There is
// no downloadable-fonts provider here, so fetchFonts answers "font not found" (result 1) and the
// loader reports the failure to its callback.
package app.requests;

import android.content.Context;
import android.net.Uri;

import app.sync.support.MetadataRepo;

public final class FontLoader {
    public interface LoaderCallback {
        void onLoaded(MetadataRepo repo);

        void onFailed(Throwable throwable);
    }

    public static final class FontInfo {
        public final Uri uri;
        public final int resultCode;

        public FontInfo(Uri uri, int resultCode) {
            this.uri = uri;
            this.resultCode = resultCode;
        }
    }

    public final Object lock = new Object();
    public final Context context;
    public LoaderCallback callback;
    /** Where loading runs; null runs it on the calling thread. */
    public java.util.concurrent.Executor executor;

    public FontLoader(Context context, LoaderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Starts loading for the callback on the executor: the font is fetched, and as no provider
     * gives one here, the callback hears onFailed.
     */
    public void load(LoaderCallback loaderCallback) {
        synchronized (lock) {
            callback = loaderCallback;
        }
        java.util.concurrent.Executor runner = executor != null ? executor : Runnable::run;
        runner.execute(() -> {
            FontInfo font = fetchFonts();
            LoaderCallback current;
            synchronized (lock) {
                current = callback;
            }
            if (current != null && font.resultCode != 0) {
                current.onFailed(new RuntimeException("fetchFonts result is not OK. (" + font.resultCode + ")"));
            }
            cleanUp();
        });
    }

    public FontInfo fetchFonts() {
        return new FontInfo(null, 1);
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
