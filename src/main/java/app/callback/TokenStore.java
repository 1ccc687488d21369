/*
 * Reads the head entry of the queue held by its MultiTypeHolder and parses it as two "!"-separated
 * parts. The static weak reference lets TokenFetcher share one instance while it stays reachable.
 */
package app.callback;

import app.ui.MultiTypeHolder;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.regex.Pattern;

public final class TokenStore {
    public MultiTypeHolder store;

    public static WeakReference cachedRef;

    // Reads the head entry, stored as "first!second"
    public final synchronized FeedLove readToken() {
        MultiTypeHolder store = this.store;
        String token;
        // Peek is done under the queue's lock and leaves the head entry in place.
        synchronized ((ArrayDeque) store.queue) {
            token = (String) ((ArrayDeque) store.queue).peek();
        }
        Pattern pattern = FeedLove.pattern;
        FeedLove tokenModel = null;
        if (!TextUtils.isEmpty(token)) {
            // The -1 limit keeps trailing empty parts, so "a!" gives "a" and an empty string and
            // yields a model, while "a!b!c" gives three parts and yields null. A null or empty
            // head also yields null.
            String[] parts = token.split("!", -1);
            if (parts.length == 2) {
                tokenModel = new FeedLove(parts[0], parts[1]);
            }
        }
        return tokenModel;
    }
}
