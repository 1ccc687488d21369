package app.util;

/**
 * Single-method callback that signals completion without passing a result.
 */
public interface CompletionCallback {

    /**
     * Invoked on completion.
     */
    void onComplete();
}
