/*
 * Looks up or creates the shared TokenStore and returns a new BitmapUtil built from it together
 * with the messaging instance, callback, dispatcher, context and executor passed in. The store is
 * cached process-wide through a weak reference. Repeated calls reuse it while something still
 * holds it strongly. Once it has been collected, a new store backed by the app-id
 * SharedPreferences is created.
 */
package app.callback;

import app.ui.MultiTypeHolder;

import android.content.Context;
import android.content.SharedPreferences;

import dispatch.CoroutineDispatcher;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TokenFetcher implements Callable {
    public final CoroutineDispatcher dispatcher;

    public final ScheduledThreadPoolExecutor executor;

    public final Context context;

    public final DialogCallback listener;

    public final FirebaseMessaging messaging;

    public TokenFetcher(Context context, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, FirebaseMessaging messaging, DialogCallback listener, CoroutineDispatcher dispatcher) {
        this.context = context;
        this.executor = scheduledThreadPoolExecutor;
        this.messaging = messaging;
        this.listener = listener;
        this.dispatcher = dispatcher;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TokenStore start;
        Context context = this.context;
        ScheduledThreadPoolExecutor executorService = this.executor;
        FirebaseMessaging firebaseMessaging = this.messaging;
        DialogCallback callback = this.listener;
        CoroutineDispatcher launchCommands = this.dispatcher;

        // Reuse the cached store while it is still referenced
        synchronized (TokenStore.class) {
            // Locking on the class makes the check and the creation one step, so two concurrent
            // callers cannot each build a separate store.
            WeakReference weakReference = TokenStore.cachedRef;
            start = weakReference != null ? (TokenStore) weakReference.get() : null;
            if (start == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                TokenStore newStore = new TokenStore();
                // Holding the new store's monitor while setting store matches readToken, which is
                // synchronized on the same instance.
                synchronized (newStore) {
                    MultiTypeHolder holder = MultiTypeHolder.create(sharedPreferences, executorService);
                    newStore.store = holder;
                }
                TokenStore.cachedRef = new WeakReference(newStore);
                start = newStore;
            }
        }
        return new BitmapUtil(firebaseMessaging, callback, start, launchCommands, context, executorService);
    }
}
