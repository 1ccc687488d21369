// Stand-in for the callback AndroidX Emoji2's EmojiCompatInitializer wraps around its own (obfuscated
// i1.l_2): passes the loaded metadata or the failure on, then shuts the background executor down.
package i1;

import java.util.concurrent.ThreadPoolExecutor;

import app.requests.FontLoader;
import app.sync.support.MetadataRepo;

public final class l_2 implements FontLoader.LoaderCallback {
    private final FontLoader.LoaderCallback callback;
    private final ThreadPoolExecutor executor;

    public l_2(FontLoader.LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo repo) {
        try {
            callback.onLoaded(repo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
