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

    public FontLoader(Context context, LoaderCallback callback) {
        this.context = context;
        this.callback = callback;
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
