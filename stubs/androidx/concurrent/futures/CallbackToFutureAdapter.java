// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter (AndroidX Concurrent): a future
// completed from a callback through its Completer, here over java.util.concurrent's
// CompletableFuture.
package androidx.concurrent.futures;

import java.util.concurrent.CompletableFuture;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer) throws Exception;
    }

    /** Runs the resolver with a new completer and gives back the future it completes. */
    public static <T> CompletableFuture<T> getFuture(Resolver<T> callback) {
        Completer<T> completer = new Completer<>();
        try {
            callback.attachCompleter(completer);
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.future;
    }

    public static final class Completer<T> {
        final CompletableFuture<T> future = new CompletableFuture<>();

        /** True when this call completed the future. */
        public boolean set(T value) {
            return future.complete(value);
        }

        public boolean setException(Throwable t) {
            return future.completeExceptionally(t);
        }

        public boolean setCancelled() {
            return future.cancel(false);
        }
    }
}
